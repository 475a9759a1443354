/*
 * Connects an ad's loaded event back to the activity, so the interstitial is only requested for
 * display once loading succeeds.
 */
package com.galvodor.batterysaverhd;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback that only hands control to AppKillActivity.showInterstitialAd.
 */
class AppKillAdListener
        extends AdListener {
    AppKillAdListener(AppKillActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.showInterstitialAd();
    }

    final AppKillActivity activity;
}
