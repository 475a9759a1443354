/*
 * Click handler that dismisses the dialog it was constructed with; the ShowTrickleChargeListener
 * owner is only stored alongside it.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener{
    final ShowTrickleChargeListener owner;
    final Dialog dialog;
    CloseDialogListener(ShowTrickleChargeListener _owner, Dialog _dialog) {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
