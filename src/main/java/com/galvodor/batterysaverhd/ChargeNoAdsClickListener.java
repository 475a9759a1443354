/*
 * Button handler for a dialog on the charging screen. It hands off to AppActions to open the pro
 * app, then closes the dialog it was given at construction.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

class ChargeNoAdsClickListener implements View.OnClickListener {
    final ChargeScreenActivity activity;
    final Dialog dialog;

    ChargeNoAdsClickListener(ChargeScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Opens the pro app through AppActions, then dismisses the dialog it was built with.
     */
    public void onClick(View view) {
        AppActions.openProApp(this.activity);
        this.dialog.dismiss();
    }
}
