// Stand-in for the AdMob SDK (an ad service; play-services-ads needs Google's servers).
// A load answers at once: loaded when an ad unit id is set, an invalid request when not.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {

	private String mAdUnitId;
	private AdListener mListener = new AdListener();

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		// No unit id reports an invalid request here; AdMob throws instead.
		if (TextUtils.isEmpty(mAdUnitId)) {
			mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		} else {
			mListener.onAdLoaded();
		}
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
