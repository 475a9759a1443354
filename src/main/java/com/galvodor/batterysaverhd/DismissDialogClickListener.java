/*
 * Click handler for a view inside a dialog: any click dismisses the dialog captured at
 * construction, which FastChargeDialogOpener passes in.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;

class DismissDialogClickListener
        implements android.view.View.OnClickListener {
    DismissDialogClickListener(FastChargeDialogOpener _owner, Dialog _dialog) {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    public void onClick(android.view.View view) {
        dialog.dismiss();
    }

    final Dialog dialog;
    final com.galvodor.batterysaverhd.FastChargeDialogOpener owner;
}
