package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

class ChargeDialogPrimaryClickListener implements View.OnClickListener {
    final ChargeScreenActivity activity;
    final Dialog dialog;

    ChargeDialogPrimaryClickListener(ChargeScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Opens the rate page through AppActions, then dismisses the dialog it was built with.
     */
    public void onClick(View view) {
        AppActions.openRatePage(this.activity);
        this.dialog.dismiss();
    }
}
