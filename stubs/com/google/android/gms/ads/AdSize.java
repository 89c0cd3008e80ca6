// Stand-in for the AdMob SDK (an ad service; play-services-ads needs Google's servers).
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
