/*
 * Click handler on the Bluetooth on icon; setBluetooth reads the adapter state and inverts it, so
 * the tapped icon does not choose the direction.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards a click to the activity's setBluetooth, passing the clicked view.
 */
class OptionBluetoothOnClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionBluetoothOnClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setBluetooth(v);
    }
}
