package com.galvodor.batterysaverhd;

/**
 * Subclass whose d override calls the activity's showAd.
 */
class DetailsAdListener extends com.google.android.gms.ads.a_2 {
    final DetailsActivity activity;

    DetailsAdListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void d() {
        activity.showAd();
    }
}
