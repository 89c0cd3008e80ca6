package com.seltenix.ads;

/**
 * Told of each interstitial event, with the wrapper it came from; every callback is empty by
 * default.
 */
public class AdListener {

	/**
	 * Override only the events needed; the rest are dropped.
	 */
	public void onAdLoaded(IInterstitialAd ad) {
	}

	public void onAdFailedToLoad(IInterstitialAd ad) {
	}

	public void onAdOpened(IInterstitialAd ad) {
	}

	public void onAdClosed(IInterstitialAd ad) {
	}

	public void onAdLeftApplication(IInterstitialAd ad) {
	}

}
