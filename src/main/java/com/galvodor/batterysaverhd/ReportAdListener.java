/*
 * Routes the ad library's loaded callback to the report screen, so the interstitial is shown only
 * after an ad finishes loading.
 */
package com.galvodor.batterysaverhd;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback that only hands control to ReportActivity.showInterstitialAd.
 */
class ReportAdListener
        extends AdListener {
    ReportAdListener(ReportActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.showInterstitialAd();
    }

    final com.galvodor.batterysaverhd.ReportActivity activity;
}
