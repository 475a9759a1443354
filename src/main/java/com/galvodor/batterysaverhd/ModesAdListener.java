package com.galvodor.batterysaverhd;

/**
 * Subclass whose d override calls the activity's showAd.
 */
class ModesAdListener extends com.google.android.gms.ads.a_2 {
    final ModesActivity activity;

    ModesAdListener(ModesActivity activity) {
        this.activity = activity;
    }

    public void d() {
        activity.showAd();
    }
}
