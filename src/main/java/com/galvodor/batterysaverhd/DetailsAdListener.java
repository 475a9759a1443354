package com.galvodor.batterysaverhd;

/**
 * Subclass whose onAdLoaded override calls the activity's showAd.
 */
class DetailsAdListener extends com.google.android.gms.ads.AdListener {
    final DetailsActivity activity;

    DetailsAdListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showAd();
    }
}
