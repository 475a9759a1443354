/*
 * Keeps the FirstActivity given at construction and, on any tap, calls its onBrightnessClicked,
 * ignoring which view was clicked.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the brightness icon: opens the brightness dialog through the permission check.
 */
class BrightnessClickListener implements View.OnClickListener {
    final FirstActivity activity;

    BrightnessClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBrightnessClicked();
    }
}
