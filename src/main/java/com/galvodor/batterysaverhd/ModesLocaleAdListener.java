/*
 * Ad callback tied to ModesActivity: once the ad has loaded it calls showInterstitialAd, so the ad
 * never shows before loading completes.
 */
package com.galvodor.batterysaverhd;

/**
 * Same as ModesAdListener: the onAdLoaded override calls the activity's showInterstitialAd.
 */
class ModesLocaleAdListener extends com.google.android.gms.ads.AdListener {
    final ModesActivity activity;

    ModesLocaleAdListener(ModesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
