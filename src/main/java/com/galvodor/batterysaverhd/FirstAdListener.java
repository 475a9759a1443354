package com.galvodor.batterysaverhd;

import com.google.android.gms.ads.AdListener;

class FirstAdListener extends AdListener {
	final FirstActivity activity;

	FirstAdListener(FirstActivity firstActivity) {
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
