package com.seltenix.ads;

/**
 * One interstitial ad network, driven by InterstitialAd.
 */
public interface IInterstitialAd {

	public void load();

	/**
	 * Loads after the given delay in milliseconds.
	 */
	public void load(final int delay);

	public void display();

	/**
	 * In the StartApp wrapper this turns true only when a load reports success, not when load()
	 * returns.
	 */
	public boolean isReady();

	public void resume();

	public void pause();

}
