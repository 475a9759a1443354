/*
 * Button listener for the daytime full-battery alert. It keeps the receiver from construction, and
 * onClick only dismisses the dialog.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

/**
 * OK of the full-battery alert shown by BatteryReceiver from 7:00 to 21:59: closes it.
 */
class DayAlertOkListener implements DialogInterface.OnClickListener {
    final BatteryReceiver receiver;

    DayAlertOkListener(BatteryReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
