/*
 * Dialog button handler that cancels the dialog whichever button was pressed, so the dialog's
 * cancel listener runs before it is dismissed.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

class ChargeDialogDismissListener implements DialogInterface.OnClickListener {
    final ChargeScreenActivity activity;

    ChargeDialogDismissListener(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
