/*
 * Dialog button handler that, for any button, has the modes activity navigate to FirstActivity and
 * then close itself, in that order.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

class ModesRestartDialogListener implements DialogInterface.OnClickListener {
    final ModesActivity activity;

    ModesRestartDialogListener(ModesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.navigateTo(FirstActivity.class);
        activity.closeActivity();
    }
}
