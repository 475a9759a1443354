/*
 * Click handler on the WiFi on icon; setWiFi reads isWifiEnabled, asks for the opposite and
 * updates both icons.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Forwards a click to the activity's setWiFi, passing the clicked view.
 */
class OptionWifiOnClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionWifiOnClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setWiFi(v);
    }
}
