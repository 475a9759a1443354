/*
 * Click listener that dismisses a dialog built by an AppActionsDialogOpener.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog given at construction whenever its view is clicked.
 */
class CloseAppActionsClickListener implements View.OnClickListener{
    final AppActionsDialogOpener host;
    final Dialog dialog;

    CloseAppActionsClickListener(AppActionsDialogOpener _host, Dialog _dialog) {
        this.host = _host;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        // Called on every click. Once the dialog is no longer showing, dismiss does nothing.
        dialog.dismiss();
    }
}
