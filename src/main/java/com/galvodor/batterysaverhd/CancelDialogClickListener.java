/*
 * Dialog button handler that cancels the dialog it is attached to, whichever button index it
 * receives; the owner is only stored.
 */
package com.galvodor.batterysaverhd;

class CancelDialogClickListener
        implements android.content.DialogInterface.OnClickListener {
    CancelDialogClickListener(OptimizeClickListener _owner) {
        this.owner = _owner;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    final com.galvodor.batterysaverhd.OptimizeClickListener owner;
}
