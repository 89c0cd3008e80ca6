// Stand-in for the AdMob SDK (an ad service; play-services-ads needs Google's servers).
// A load answers at once as AdView's does; showing a loaded ad answers opened and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public final class InterstitialAd {

	private String mAdUnitId;
	private AdListener mListener = new AdListener();
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		// Empty unit id fails here; AdMob throws IllegalStateException.
		mLoaded = !TextUtils.isEmpty(mAdUnitId);
		if (mLoaded) {
			mListener.onAdLoaded();
		} else {
			mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		}
	}

	public void show() {
		if (mLoaded) {
			mListener.onAdOpened();
		}
	}
}
