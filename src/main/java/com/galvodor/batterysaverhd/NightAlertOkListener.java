/*
 * Dialog button handler that dismisses whichever dialog delivered the click; the button index is
 * ignored, so any button wired to it just closes the dialog.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

/**
 * OK of the full-battery alert shown by BatteryReceiver from 22:00 to 6:59: closes it.
 */
class NightAlertOkListener implements DialogInterface.OnClickListener {
    final BatteryReceiver receiver;

    NightAlertOkListener(BatteryReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
