/*
 * Shows a smart-size banner centred at the top of an activity and keeps it loading. After a
 * successful load it schedules another load a minute later, and after a failure it retries after
 * five seconds, each also passing through load()'s three-second delay. The view is built, and all
 * view work is done, in tasks posted to a handler on the main looper, so public calls return
 * before their effect happens. mShow records the caller's wish to show or hide, mLoad tells
 * whether the current view holds a loaded ad, and onAdLoaded applies the wish once a load
 * finishes.
 */
package com.google.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltenix.ads.IBannerAd;

/**
 * Extends the SDK listener so that the AdView reports loads and failures straight to this object.
 */
public class BannerAd extends AdListener implements IBannerAd {

	/**
	 * Milliseconds: 60000 before refreshing after a load, 5000 before retrying after a failure.
	 */
	private static final int REFRESH_INTERVAL = 1000*60;
	private static final int RELOAD_INTERVAL  = 1000*5;

	private static boolean OUTPUT_DEBUG = false;

	private AdView mAdView;
	private AdRequest mAdRequest;
	private Handler mHandler;
	private String mAppKey;

	/**
	 * Requested visibility; it is kept across views so that a rebuilt banner starts shown or
	 * hidden as asked.
	 */
	private boolean mShow;
	/**
	 * True once an ad has loaded into the current AdView; init resets it.
	 */
	private boolean mLoad;

	private RelativeLayout.LayoutParams mParams;
	private RelativeLayout mLayout;

	public BannerAd(Context context, String appKey) {
		mAdRequest  = new AdRequest.Builder()
		.addTestDevice("9567EC93C2C736F70EFB24247FC38EAA")
		.addTestDevice("4AD202A1D2888F64714F84E892760409")
		.addTestDevice("0F3F4C4C37880E664420D445516C2739")
		.addTestDevice("8209C9838DFA64D0C133730D93678F4A")
		.build();
		
		mShow = false;
		mLoad = false;
		mAppKey = "";

		mLayout = null;
		mParams = null;

		// Only an Activity is accepted because init adds the banner to the activity's content
		// view; any other context throws at once.
		if (context instanceof Activity) {
			mHandler = new Handler(context.getMainLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDebugInfo("ad start init");
					// Key and default params are set inside the posted task, right before init
					// reads mParams to place the view.
					mAppKey = appKey;
					mParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
					mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					// No ad is requested here; the first load happens only when load() is called.
					init(context, mAppKey);
				}
			});
		} else {
			throw new RuntimeException("context is not instanceof Activity");
		}
	}

	@Override
	public void onActivityChange(Activity context) {
		showDebugInfo("ad onActivityChange init");
		init(context, mAppKey);
		load();
	}

	private void init(Context context, String appKey) {
		// The previous view is destroyed before it is replaced, so it stops loading.
		if (mAdView != null) mAdView.destroy();				
		mAdView = new AdView(context);
		mAdView.setAdUnitId(appKey);
		mAdView.setAdSize(AdSize.SMART_BANNER);		
		if (mShow) {
			mAdView.setVisibility(View.VISIBLE);
		} else {
			mAdView.setVisibility(View.GONE);
		}

		mAdView.setAdListener(this);

		mLayout = new RelativeLayout(context);
		mLayout.addView(mAdView, mParams);

		((Activity) context).addContentView(mLayout, 
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// A fresh view has no ad yet, so show and hide only record the wish until onAdLoaded.
		mLoad = false;
	}

	@Override
	public void onAdLoaded() {
	    showDebugInfo("ad is loaded");

	    mLoad = true;
	    // Applies the latest show or hide wish on the main thread now that an ad exists.
	    mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mShow) {
					showDebugInfo("ad is loaded, to show");
					mAdView.setVisibility(View.VISIBLE);
				} else {
					showDebugInfo("ad is loaded, to hide");
					mAdView.setVisibility(View.GONE);
				}
			}
		});

	    // Each successful load schedules the next, so an ad refreshes about 63 s after each load:
	    // 60 s here plus load's 3 s.
	    mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad will refresh");
				load();
			}
		}, REFRESH_INTERVAL);
	}

	@Override
    public void onAdFailedToLoad(int errorCode) {
		showDebugInfo("ad failed to load because " + AdManager.getErrorMessage(errorCode));
		// Retries about 8 s after a failure (5 s here plus load's 3 s), and keeps doing so for as
		// long as loads fail.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad will reload");
				load();
			}
		}, RELOAD_INTERVAL);
    }

	@Override
	public void load() {
		// Every request waits 3000 ms before it reaches the AdView.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start load");
				mAdView.loadAd(mAdRequest);
			}
		}, 3000);
	}

	@Override
	public void show() {
		mShow = true;
		// Before any load only the flag changes, and onAdLoaded shows the view later.
		if (!mLoad) {
			showDebugInfo("ad wait load to start show");
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDebugInfo("ad start show");
					mAdView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void hide() {
		mShow = false;
		if (!mLoad) {
			showDebugInfo("ad wait load to hide show");
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDebugInfo("ad start hide");
					mAdView.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void resume() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start resume");
				mAdView.resume();
			}
		});
	}

	@Override
	public void pause() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start pause");
				mAdView.pause();
			}
		});
	}

	@Override
	public void destroy() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start destroy");
				// Drops pending refreshes and reloads, so the destroyed view loads no more ads.
				mHandler.removeCallbacksAndMessages(null);
				mAdView.destroy();
			}
		});
	}

	// rule is a RelativeLayout rule verb applied in addition to CENTER_HORIZONTAL
	@Override
	public void setPosition(final int left, final int top, final int rule) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showDebugInfo("ad start fix position to (" + left + "," + top + ") by rule : " + rule);

				// New params replace the top-aligned defaults; since init reads mParams, a banner
				// rebuilt by onActivityChange keeps this position.
				mParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
				mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mParams.addRule(rule);

				mParams.leftMargin = left;
				mParams.topMargin  = top;
				// Removing and re-adding the view makes the new params take effect.
				mLayout.removeView(mAdView);
				mLayout.addView(mAdView, mParams);
			}
		});
	}

	private void showDebugInfo(String msg) {
		// Logs only when OUTPUT_DEBUG is set, which it is not by default.
		if (true == OUTPUT_DEBUG) {
			Log.d(this.getClass().getName(), msg);
		}
	}
}
