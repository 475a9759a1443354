package com.galvodor.batterysaverhd;

import android.widget.Toast;

class AppKillExitDialogListener
        implements android.content.DialogInterface.OnClickListener {
    AppKillExitDialogListener(AppKillActivity _activity) {
        this.activity = _activity;
    }

    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE, which thanks the user and finishes the activity.
        if (i == -1) {
            Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // -2 is BUTTON_NEGATIVE, which closes only the dialog. Any other button does nothing.
        if (i == -2) {
            dialogInterface.cancel();
        }
    }

    final AppKillActivity activity;
}
