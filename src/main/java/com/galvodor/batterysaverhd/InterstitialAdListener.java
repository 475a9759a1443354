/*
 * Ad callback that calls MoreActivity.showInterstitialAd as soon as the ad reports it has loaded,
 * so showing always waits for loading.
 */
package com.galvodor.batterysaverhd;

/**
 * Subclass whose onAdLoaded override calls the activity's showInterstitialAd.
 */
class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final MoreActivity activity;

    InterstitialAdListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
