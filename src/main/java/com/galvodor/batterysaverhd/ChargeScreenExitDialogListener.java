package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.widget.Toast;

class ChargeScreenExitDialogListener implements DialogInterface.OnClickListener {
    private final ChargeScreenActivity activity;

    ChargeScreenExitDialogListener(ChargeScreenActivity chargescreenactivity) {
        activity = chargescreenactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            default:
                break;

            // -2 is DialogInterface.BUTTON_NEGATIVE, so the dialog closes and the screen stays.
            case -2:
                dialogInterface.cancel();
                break;

            // -1 is BUTTON_POSITIVE, so a thank-you toast shows and then the charge screen
            // finishes.
            case -1:
                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
