// Stand-in for the Google Mobile Ads listener (the ads SDK is not served here).
// Since no ad ever loads, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
