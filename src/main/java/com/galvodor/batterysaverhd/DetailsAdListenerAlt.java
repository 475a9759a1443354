package com.galvodor.batterysaverhd;

/**
 * Same as DetailsAdListener: the d override calls the activity's showAd.
 */
class DetailsAdListenerAlt extends com.google.android.gms.ads.a_2 {
    final DetailsActivity activity;

    DetailsAdListenerAlt(DetailsActivity activity) {
        this.activity = activity;
    }

    public void d() {
        activity.showAd();
    }
}
