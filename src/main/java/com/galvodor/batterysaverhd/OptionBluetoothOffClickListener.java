/*
 * Click handler on the Bluetooth off icon; setBluetooth flips the current adapter state, so both
 * icons lead to the same toggle.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Same as OptionBluetoothOnClickListener: forwards the clicked view to setBluetooth.
 */
class OptionBluetoothOffClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionBluetoothOffClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setBluetooth(v);
    }
}
