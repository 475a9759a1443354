/*
 * Ad callback for ChargeScreenActivity. When the interstitial finishes loading, it asks the
 * activity to show it.
 */
package com.galvodor.batterysaverhd;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the charging screen's interstitial (charge or options unit) once it has loaded.
 */
class ChargeAdListener extends AdListener {
    final ChargeScreenActivity activity;

    ChargeAdListener(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
