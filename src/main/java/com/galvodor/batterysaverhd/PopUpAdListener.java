package com.galvodor.batterysaverhd;

/**
 * Subclass whose d override calls the association's showAd.
 */
class PopUpAdListener extends com.google.android.gms.ads.a_2 {
    final PopUpAssociation association;

    PopUpAdListener(PopUpAssociation association) {
        this.association = association;
    }

    public void d() {
        this.association.showAd();
    }
}
