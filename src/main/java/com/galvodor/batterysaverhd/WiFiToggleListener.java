package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards each click to FirstActivity.setWiFi, passing the clicked view.
 */
class WiFiToggleListener implements View.OnClickListener {
    final FirstActivity activity;
    WiFiToggleListener(FirstActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWiFi(view);
    }
}
