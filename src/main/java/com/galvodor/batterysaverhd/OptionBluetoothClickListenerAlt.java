package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Same as OptionBluetoothClickListener: forwards the clicked view to setBluetooth.
 */
class OptionBluetoothClickListenerAlt implements View.OnClickListener {
    final OptionActivity activity;

    OptionBluetoothClickListenerAlt(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setBluetooth(v);
    }
}
