/*
 * Dialog button handler that cancels the dialog whose button was pressed, for any button index.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
