/*
 * Serves the Wi-Fi off icon. WiFiOnClickListener makes the same setWiFi call, so any difference
 * between the two icons comes from the passed view or FirstActivity's state.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards each click to FirstActivity.setWiFi, passing the clicked view.
 */
class WiFiOffClickListener implements View.OnClickListener {
    final FirstActivity activity;
    WiFiOffClickListener(FirstActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWiFi(view);
    }
}
