package com.galvodor.batterysaverhd;

import android.widget.Toast;

class AppKillExitDialogListener
        implements android.content.DialogInterface.OnClickListener {
    AppKillExitDialogListener(AppKillActivity _activity) {
        this.activity = _activity;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int which) {
        // The positive button thanks the user and finishes the activity.
        if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
            Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // The negative button closes only the dialog. Any other button does nothing.
        if (which == android.content.DialogInterface.BUTTON_NEGATIVE) {
            dialogInterface.cancel();
        }
    }

    final AppKillActivity activity;
}
