package com.galvodor.batterysaverhd;

/**
 * Subclass whose d override calls the activity's showAd.
 */
class LocaleAdListener extends com.google.android.gms.ads.a_2 {
    final LocaleActivity activity;

    LocaleAdListener(LocaleActivity activity) {
        this.activity = activity;
    }

    public void d() {
        activity.showAd();
    }
}
