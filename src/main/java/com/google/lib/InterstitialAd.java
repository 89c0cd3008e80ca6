/*
 * Wraps a Google Mobile Ads interstitial. It builds the SDK object on the main looper and forwards
 * each SDK ad event to an optional caller listener, passing this wrapper as the argument. It also
 * tracks whether an ad is ready to display. SDK calls are posted to the handler, so load and
 * display take effect later and in the order they were called, while isReady reads the flag
 * directly.
 */
package com.google.lib;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.seltenix.ads.AdListener;
import com.seltenix.ads.IInterstitialAd;

public class InterstitialAd implements IInterstitialAd {

	private static boolean OUTPUT_DEBUG = false;

	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private AdRequest mAdRequest;
	private Handler mHandler;

	/**
	 * Set by onAdLoaded and cleared at the start of each load, so it stays false after a failed
	 * load.
	 */
	private boolean mIsReady;

	public InterstitialAd(Context context, String appKey, AdListener listener) {

		mIsReady = false;

		mAdRequest  = new AdRequest.Builder()
		.addTestDevice("9567EC93C2C736F70EFB24247FC38EAA")
		.addTestDevice("4AD202A1D2888F64714F84E892760409")
		.addTestDevice("0F3F4C4C37880E664420D445516C2739")
		.addTestDevice("8209C9838DFA64D0C133730D93678F4A")
		.build();
		
		com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				mIsReady = true;
				showDebugInfo("ad is loaded");
				// The listener may be null, in which case events are only logged.
				if (listener != null) {
					listener.onAdLoaded(InterstitialAd.this);
				}
			}

			@Override
			public void onAdFailedToLoad (int errorCode) {
				showDebugInfo("ad failed to load because " + AdManager.getErrorMessage(errorCode));
				if (listener != null) {
					listener.onAdFailedToLoad(InterstitialAd.this);
				}
			}

			@Override
			public void onAdOpened() {
				showDebugInfo("ad is opened");
				if (listener != null) {
					listener.onAdOpened(InterstitialAd.this);
				}
			}

			@Override
			public void onAdClosed() {
				showDebugInfo("ad is closed");
				if (listener != null) {
					listener.onAdClosed(InterstitialAd.this);
				}
			}

			@Override
			public void onAdLeftApplication() {
				showDebugInfo("ad is clicked");
				if (listener != null) {
					listener.onAdLeftApplication(InterstitialAd.this);
				}
			}
		};

		mHandler = new Handler(context.getMainLooper());
		// Creation is posted first, so any later posted load or display finds mInterstitialAd set,
		// because the handler runs its tasks in order.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start init");
				mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
				mInterstitialAd.setAdUnitId(appKey);
				mInterstitialAd.setAdListener(adListener);
			}
		});
	}

	@Override
	public void load() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mIsReady = false;
				showDebugInfo("ad start load");
				mInterstitialAd.loadAd(mAdRequest);
			}
		});
	}

	@Override
	public void load(final int delay) {
		showDebugInfo("ad will load in " + delay + " seconds");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mIsReady = false;
				showDebugInfo("ad start load");
				mInterstitialAd.loadAd(mAdRequest);
			}
		}, delay);
	}

	@Override
	public void display() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start display");
				// No readiness check is made here; show is called whatever isReady returns.
				mInterstitialAd.show();
			}
		});
	}

	@Override
	public boolean isReady() {
		return mIsReady;
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	private void showDebugInfo(String msg) {
		if (true == OUTPUT_DEBUG) {
			Log.d(this.getClass().getName(), msg);
		}
	}
}
