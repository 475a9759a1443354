/*
 * Click handler on the WiFi off icon; setWiFi inverts the current WiFi state, so either icon runs
 * the same toggle.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Same as OptionWifiOnClickListener: forwards the clicked view to setWiFi.
 */
class OptionWifiOffClickListener implements View.OnClickListener {
    final OptionActivity activity;

    OptionWifiOffClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setWiFi(v);
    }
}
