/*
 * Click handler that closes the one Dialog handed to its constructor, whichever view was clicked,
 * so each dialog needs its own instance.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog given at construction when the later button is clicked.
 */
class FullChargeLaterClickListener implements View.OnClickListener {
    final ShowFullChargeListener owner;
    final Dialog dialog;

    FullChargeLaterClickListener(ShowFullChargeListener _owner, Dialog _dialog) {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss() closes the dialog without running an OnCancelListener, unlike cancel().
        dialog.dismiss();
    }
}
