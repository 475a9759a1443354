/*
 * Starts the system power usage summary from the Context given at construction, whichever view was
 * tapped; the intent carries only the action.
 */
package com.galvodor.batterysaverhd;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Tap on the capacity: opens the system's battery usage summary, as the Usage tile does.
 */
class BatteryPowerClickListener implements View.OnClickListener {
    final BatteryReceiver receiver;
    final Context context;

    BatteryPowerClickListener(BatteryReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (Exception e) {
            // A missing handler for the action is only logged.
            Log.e("exception", e + "");
        }
    }
}
