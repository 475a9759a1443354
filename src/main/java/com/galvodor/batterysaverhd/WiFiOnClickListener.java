/*
 * Serves the Wi-Fi on icon. WiFiOffClickListener makes the same setWiFi call, so any difference
 * between the two icons comes from the passed view or FirstActivity's state.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards each click to FirstActivity.setWiFi, passing the clicked view.
 */
class WiFiOnClickListener implements View.OnClickListener {
    final FirstActivity activity;
    WiFiOnClickListener(FirstActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWiFi(view);
    }
}
