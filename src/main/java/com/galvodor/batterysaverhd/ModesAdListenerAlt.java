package com.galvodor.batterysaverhd;

/**
 * Same as ModesAdListener: the d override calls the activity's showAd.
 */
class ModesAdListenerAlt extends com.google.android.gms.ads.a_2 {
    final ModesActivity activity;

    ModesAdListenerAlt(ModesActivity activity) {
        this.activity = activity;
    }

    public void d() {
        activity.showAd();
    }
}
