package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Same as OptionWifiClickListener: forwards the clicked view to setWiFi.
 */
class OptionWifiClickListenerAlt implements View.OnClickListener {
    final OptionActivity activity;

    OptionWifiClickListenerAlt(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.setWiFi(v);
    }
}
