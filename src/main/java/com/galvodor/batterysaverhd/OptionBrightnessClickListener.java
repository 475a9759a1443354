/*
 * Click handler for the brightness button; each click builds and shows a new brightness dialog
 * with a fresh seek bar.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Hands any click on its view to the activity's showBrightnessDialog.
 */
class OptionBrightnessClickListener implements View.OnClickListener {

    final OptionActivity activity;

    OptionBrightnessClickListener(OptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showBrightnessDialog();
    }

}
