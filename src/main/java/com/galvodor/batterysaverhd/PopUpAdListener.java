package com.galvodor.batterysaverhd;

/**
 * Subclass whose onAdLoaded override calls the association's showAd.
 */
class PopUpAdListener extends com.google.android.gms.ads.AdListener {
    final PopUpAssociation association;

    PopUpAdListener(PopUpAssociation association) {
        this.association = association;
    }

    public void onAdLoaded() {
        this.association.showAd();
    }
}
