/*
 * Dialog button handler that, for any button, has the details activity open FirstActivity and then
 * close itself, in that order.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

class DetailsRestartDialogListener implements DialogInterface.OnClickListener {
    final DetailsActivity activity;

    DetailsRestartDialogListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.openActivity(FirstActivity.class);
        activity.closeActivity();
    }
}
