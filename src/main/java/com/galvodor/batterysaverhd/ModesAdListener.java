package com.galvodor.batterysaverhd;

/**
 * Subclass whose onAdLoaded override calls the activity's showInterstitialAd.
 */
class ModesAdListener extends com.google.android.gms.ads.AdListener {
    final ModesActivity activity;

    ModesAdListener(ModesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
