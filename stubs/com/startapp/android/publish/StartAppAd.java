// Stand-in for the StartApp SDK's interstitial (an ad service, not served by the registries).
// A load is received once StartAppSDK.init has run and fails before; showing a received ad answers
// displayed and shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public interface AdEventListener {
		void onReceiveAd();

		void onFailedToReceiveAd();
	}

	public interface AdDisplayListener {
		void adDisplayed();

		void adHidden();

		void adClicked();
	}

	private boolean mReceived;

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		mReceived = StartAppSDK.sInited;
		if (mReceived) {
			listener.onReceiveAd();
		} else {
			listener.onFailedToReceiveAd();
		}
	}

	public boolean showAd(AdDisplayListener listener) {
		if (mReceived) {
			listener.adDisplayed();
		}
		return mReceived;
	}
}
