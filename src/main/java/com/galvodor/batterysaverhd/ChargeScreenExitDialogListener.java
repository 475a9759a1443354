/*
 * Handles both buttons of the charging screen's exit confirmation dialog. One listener serves them
 * and switches on the button constant.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.widget.Toast;

class ChargeScreenExitDialogListener implements DialogInterface.OnClickListener {
    private final ChargeScreenActivity activity;

    ChargeScreenExitDialogListener(ChargeScreenActivity chargescreenactivity) {
        activity = chargescreenactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is a DialogInterface.BUTTON_* constant. Any other value, such as the neutral
        // button, falls to default and does nothing.
        switch (which) {
            default:
                break;

            // The dialog closes and the screen stays.
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.cancel();
                break;

            // A thank-you toast shows and then the charge screen finishes.
            case DialogInterface.BUTTON_POSITIVE:
                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
