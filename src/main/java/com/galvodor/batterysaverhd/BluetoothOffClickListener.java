/*
 * Holds only the FirstActivity given at construction, and its click does nothing but hand the
 * tapped view to setBluetooth.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards each click on the Bluetooth-off icon to FirstActivity.setBluetooth, passing the clicked view.
 */
class BluetoothOffClickListener implements View.OnClickListener {
    final FirstActivity activity;

    BluetoothOffClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setBluetooth(view);
    }
}
