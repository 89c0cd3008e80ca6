// Stand-in for the ad-push service (an ad service): no ad has been pushed, so nothing is shown.
package com.seltenix.adpush;

public final class AdpushAgent {

	private static final AdpushAgent sInstance = new AdpushAgent();

	private AdpushAgent() {
	}

	public static AdpushAgent getInstance() {
		return sInstance;
	}

	/**
	 * True when a pushed ad was shown.
	 */
	public boolean displayAdpush() {
		return false;
	}
}
