/*
 * Puts interstitial networks behind one display call and reports each network callback as an
 * analytics event. Construction reads the intervals from remote config, then creates the enabled
 * adapters with this object as their listener, so their callbacks arrive in the overridden
 * methods. display and onAdClosed share mLastTimeMillis: display stamps it when an ad is shown,
 * and onAdClosed stamps it again when the ad is closed. Failed and closed ads are asked to load
 * again through load(5*1000).
 */
package com.seltenix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.google.lib.AdManager;
import com.seltenix.adpush.AdpushAgent;
import com.seltenix.frame.ui.ActivityManager;
import com.seltenix.frame.utils.Log;
import com.umeng.analytics.MobclickAgent;
import com.umeng.lib.UMengConfig;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Shows at most one interstitial per display interval, trying networks in the order they were
 * added and falling back to an adpush ad once per adpush interval.
 */
public class InterstitialAd extends AdListener {

	/**
	 * Filled only in the constructor; the order of addition, AdMob then StartApp, is the priority
	 * order that display uses.
	 */
	private ArrayList<IInterstitialAd> mAdList = new ArrayList<IInterstitialAd>();
	
	/**
	 * Epoch milliseconds of the last shown or closed ad; the starting value 0 lets the first
	 * display pass the interval check.
	 */
	private long mLastTimeMillis = 0;
	
	//display interval
	private int mDisplayInterval = 0; 
	/**
	 * Minimum gap before the adpush fallback; it takes the value of mDisplayInterval when config
	 * gives no positive value.
	 */
	private int mAdPushInterval = 0;
	
	//40s
	private static int DEFAULT_INTERVAL = 40 * 1000; 

	public InterstitialAd() {
		Activity activity = ActivityManager.getInstance().topActivity();
		if(activity != null) {

			parseConfig(activity);
			
			addGoogleAdmob(activity);
			addStartApp(activity);
			
		}
	}

	@Override
	public void onAdLoaded(IInterstitialAd ad) {
		// The event id is the adapter class name plus the callback name with dots turned into
		// underscores, so a.b.C.onAdLoaded becomes a_b_C_onAdLoaded.
		String TAG = ad.getClass().getName()+".onAdLoaded";
		Log.d(TAG);
		MobclickAgent.onEvent(Cocos2dxActivity.getContext(), TAG.replace(".", "_"));
	}

	@Override
	public void onAdFailedToLoad(IInterstitialAd ad) {
		String TAG = ad.getClass().getName()+".onAdFailedToLoad";
		Log.d(TAG);
		MobclickAgent.onEvent(Cocos2dxActivity.getContext(), TAG.replace(".", "_"));
		ad.load(5*1000);
	}

	@Override
	public void onAdOpened(IInterstitialAd ad) {
		String TAG = ad.getClass().getName()+".onAdOpened";
		Log.d(TAG);
		MobclickAgent.onEvent(Cocos2dxActivity.getContext(), TAG.replace(".", "_"));
	}

	@Override
	public void onAdClosed(IInterstitialAd ad) {
		String TAG = ad.getClass().getName()+".onAdClosed";
		Log.d(TAG);
		MobclickAgent.onEvent(Cocos2dxActivity.getContext(), TAG.replace(".", "_"));
		ad.load(5*1000);
		// Stamping the close time makes the next interval count from when the ad was dismissed,
		// not from when it was shown.
		mLastTimeMillis = System.currentTimeMillis();
	}

	@Override
	public void onAdLeftApplication(IInterstitialAd ad) {
		String TAG = ad.getClass().getName()+".onAdLeftApplication";
		Log.d(TAG);
		MobclickAgent.onEvent(Cocos2dxActivity.getContext(), TAG.replace(".", "_"));
	}

	public void load() {
		for (IInterstitialAd ad : mAdList) {
			Log.d(ad.getClass().getName()+" load");
			ad.load();
		}
	}

	public void display() {
		
		long nowTimeMillis = System.currentTimeMillis();
		// With a 40000 ms interval and a last display at t, no network ad is shown until after t +
		// 40000.
		if(nowTimeMillis > mLastTimeMillis + mDisplayInterval) {
			// The first ready adapter is shown and the method returns, so later adapters are
			// skipped even if they are ready.
			for (IInterstitialAd ad : mAdList) {
				if (true == ad.isReady()) {
					Log.d(ad.getClass().getName()+" display");
					mLastTimeMillis = nowTimeMillis;
					ad.display();
					return;
				}
			}
		}
			
		// The adpush fallback waits for its own interval, which restarts only if the adpush ad
		// was really shown.
		if (nowTimeMillis > mLastTimeMillis + mAdPushInterval && true == AdpushAgent.getInstance().displayAdpush()) {
			mLastTimeMillis = nowTimeMillis;
		}

	}
	
	public void resume() {
		Log.d("resume");
		for (IInterstitialAd ad : mAdList) {
			ad.resume();
		}
	}
	
	public void pause() {
		Log.d("pause");
		for (IInterstitialAd ad : mAdList) {
			ad.pause();
		}
	}
	
	private void parseConfig(Context ctx) {
		// parse interstitial ad interval
		int interval = UMengConfig.getInteger(ctx,
				"InterstitialAdInterval");
		// Lookup order: the remote config value, then an integer resource named
		// interstitial_interval, then the 40000 ms default; any value of zero or less falls
		// through to the next source.
		if (interval > 0) {
			mDisplayInterval = interval;
		}
		if (mDisplayInterval <= 0) {
			String packagename = ctx.getPackageName();
			Resources resources = ctx.getResources();
			int resId = resources.getIdentifier("interstitial_interval",
					"integer", packagename);
			if (resId > 0) {
				mDisplayInterval = resources.getInteger(resId);
				Log.d("interstitial_interval value : " + mDisplayInterval);
			}
		}
		if (mDisplayInterval <= 0) {
			mDisplayInterval = DEFAULT_INTERVAL;
		}
		Log.d("display interval: " + mDisplayInterval);

		// AdPushInterval has no resource fallback; for example, with the key absent and a display
		// interval of 40000, the adpush interval also becomes 40000.
		interval = UMengConfig.getInteger(ctx, "AdPushInterval");
		if (interval > 0) {
			mAdPushInterval = interval;
		}

		if (mAdPushInterval <= 0) {
			mAdPushInterval = mDisplayInterval;
		}
		Log.d("display adpush interval: " + mAdPushInterval);
	}
	
	private void addGoogleAdmob(Activity activity) {
		boolean enable = UMengConfig.getBoolean(activity, "enable_admob_interstitial_ad", true);
		if(false == enable) {
			Log.w("google admob enable : " + enable);
			return;
		}
		String appkey = UMengConfig.getString(activity, "admob_appkey");
		// Passing this makes the aggregator the adapter's listener, which is how the callbacks
		// above are reached.
		IInterstitialAd interstitialAd = AdManager.createInterstitialAd(activity, appkey, this);
		if(interstitialAd != null) {
			mAdList.add(interstitialAd);
		}
	}
	
	private void addStartApp(Activity activity) {
		boolean enable = UMengConfig.getBoolean(activity, "enable_starapp_interstitial_ad", true);
		if(false == enable) {
			Log.w("startapp enable : " + enable);
			return;
		}
		String developerId = UMengConfig.getString(activity, "startapp_developer_id");
		String appId = UMengConfig.getString(activity, "startapp_app_id");
		IInterstitialAd interstitialAd = com.startapp.lib.AdManager.createInterstitialAd(activity, developerId, appId, this);
		if(interstitialAd != null) {
			mAdList.add(interstitialAd);
		}
	}
	
}
