/*
 * Fans banner-ad commands out to the network banners created when the object is built. The
 * constructor reads remote configuration through the top activity to decide which networks to
 * create. It then registers itself with the activity manager, so each later activity change is
 * passed on to every banner. Every public method loops over the same list in insertion order, and
 * destroy also unregisters the listener.
 */
package com.seltenix.ads;

import android.app.Activity;

import com.google.lib.AdManager;
import com.seltenix.frame.ui.ActivityManager;
import com.seltenix.frame.ui.IActivityListener;
import com.seltenix.frame.utils.Log;
import com.umeng.lib.UMengConfig;

import java.util.ArrayList;

public class BannerAd implements IActivityListener {
	
	private ArrayList<IBannerAd> mAdList = new ArrayList<IBannerAd>();
	
	public BannerAd() {
		// With no activity on the stack yet, the list stays empty for the object's lifetime and
		// every call does nothing, though the listener is still registered.
		Activity activity = ActivityManager.getInstance().topActivity();
		if(activity != null) {
			addGoogleAdmob(activity);
			addStartApp(activity);
		}
		ActivityManager.getInstance().addListener(this);
		
	}
	
	@Override
	public void onActivityChange(Activity activity) {
		for(IBannerAd ad : mAdList) {
			ad.onActivityChange(activity);
		}
	}
	
	public void load() {
		Log.d("load");
		for(IBannerAd ad : mAdList) {
			ad.load();
		}
	}
	
	public void show() {
		Log.d("show");
		for(IBannerAd ad : mAdList) {
			ad.show();
		}
	}
	
	public void hide() {
		Log.d("hide");
		for(IBannerAd ad : mAdList) {
			ad.hide();
		}
	}
	
	public void resume() {
		Log.d("resume");
		for(IBannerAd ad : mAdList) {
			ad.resume();
		}
	}
	
	public void pause() {
		Log.d("pause");
		for(IBannerAd ad : mAdList) {
			ad.pause();
		}
	}

	public void destroy() {
		Log.d("destroy");
		ActivityManager.getInstance().removeListener(this);
		for(IBannerAd ad : mAdList) {
			ad.destroy();
		}
	}
	
	public void setPosition(final int x, final int y, final int rule) {
		Log.d("setPosition");
		for(IBannerAd ad : mAdList) {
			ad.setPosition(x, y, rule);
		}
	}
	
	private void addGoogleAdmob(Activity activity) {
		boolean enable = UMengConfig.getBoolean(activity, "enable_admob_banner_ad", true);
		if(false == enable) {
			Log.w("google admob enable : " + enable);
			return;
		}
		String appkey = UMengConfig.getString(activity, "admob_appkey_banner");
		IBannerAd bannerAd = AdManager.createBannerAd(activity, appkey);
		// A null from the factory is skipped, so the loops never meet a null entry.
		if(bannerAd != null) {
			mAdList.add(bannerAd);
		}
	}
	
	private void addStartApp(Activity activity) {
		// Unlike AdMob, which defaults to enabled, StartApp banners stay off unless the config key
		// is present and true.
		boolean enable = UMengConfig.getBoolean(activity, "enable_starapp_banner_ad", false);
		if(false == enable) {
			Log.w("google startapp enable : " + enable);
			return;
		}
		String developerId = UMengConfig.getString(activity, "startapp_developer_id");
		String appId = UMengConfig.getString(activity, "startapp_app_id");
		IBannerAd bannerAd = com.startapp.lib.AdManager.createBannerAd(activity, developerId, appId);
		if(bannerAd != null) {
			mAdList.add(bannerAd);
		}
	}
	
}
