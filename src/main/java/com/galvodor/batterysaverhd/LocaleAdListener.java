package com.galvodor.batterysaverhd;

/**
 * Subclass whose onAdLoaded override calls the activity's showInterstitialAd.
 */
class LocaleAdListener extends com.google.android.gms.ads.AdListener {
    final LocaleActivity activity;

    LocaleAdListener(LocaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
