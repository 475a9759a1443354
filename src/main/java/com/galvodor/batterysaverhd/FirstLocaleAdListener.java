/*
 * Links an interstitial's load event to FirstActivity, which holds the ad and shows it.
 */
package com.galvodor.batterysaverhd;

import com.google.android.gms.ads.AdListener;

class FirstLocaleAdListener extends AdListener {
	final FirstActivity activity;

	FirstLocaleAdListener(FirstActivity firstActivity) {
		activity = firstActivity;
	}

	/**
	 * Any call to onAdLoaded() shows the interstitial through FirstActivity.
	 */
	@Override
	public void onAdLoaded() {
		activity.showInterstitialAd();
	}
}
