/*
 * Keeps a single FirstActivity reference set once in the constructor and passes every tapped view
 * straight on to setBluetooth.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards each click on the Bluetooth-on icon to FirstActivity.setBluetooth, passing the clicked view.
 */
class BluetoothOnClickListener implements View.OnClickListener {
    final FirstActivity activity;

    BluetoothOnClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setBluetooth(view);
    }
}
