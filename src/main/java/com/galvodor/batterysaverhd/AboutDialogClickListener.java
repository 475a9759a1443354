/*
 * Click listener for the about screen's about button: it holds the AboutActivity it was built with
 * and hands it to AppActions.showAboutDialog.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class AboutDialogClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutDialogClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the about dialog through AppActions for any click on this view.
     */
    public void onClick(View v) {
        AppActions.showAboutDialog(this.activity);
    }
}
