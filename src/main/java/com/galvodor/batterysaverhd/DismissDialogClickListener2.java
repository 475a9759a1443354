package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog given at construction whenever its view is clicked.
 */
class DismissDialogClickListener2 implements View.OnClickListener{
    final DialogOwner host;
    final Dialog dialog;

    DismissDialogClickListener2(DialogOwner _host, Dialog _dialog) {
        this.host = _host;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
