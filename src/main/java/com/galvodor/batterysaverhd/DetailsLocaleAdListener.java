/*
 * Ad callback passed by loadLocaleAd. Once that interstitial loads, the details screen shows it.
 */
package com.galvodor.batterysaverhd;

/**
 * Same as DetailsAdListener: the onAdLoaded override calls the activity's showAd.
 */
class DetailsLocaleAdListener extends com.google.android.gms.ads.AdListener {
    final DetailsActivity activity;

    DetailsLocaleAdListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showAd();
    }
}
