/*
 * Dialog button handler that dismisses the dialog on click, whichever button fired; no setting or
 * activity state changes.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

/**
 * Cancel of FirstActivity's permission dialog: only closes the dialog.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener {
    final FirstActivity activity;

    PermissionCancelListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
