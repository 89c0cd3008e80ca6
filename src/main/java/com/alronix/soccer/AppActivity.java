/*
 * Starts the game activity, registers it with ActivityManager, then creates both ads, loads them
 * and shows the banner. After that it passes the activity's resume, pause and destroy on to the
 * ads.
 */
package com.alronix.soccer;

import android.os.Bundle;

import com.seltenix.ads.BannerAd;
import com.seltenix.ads.InterstitialAd;
import com.seltenix.frame.ui.ActivityManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: registers with ActivityManager, then loads the banner and the
 * interstitial and shows the banner.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Package-private because tests in this package call hide, show and display on these fields
	 * directly.
	 */
	BannerAd mBannerAd;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		mBannerAd = new BannerAd();
		mInterstitialAd = new InterstitialAd();
		mBannerAd.load();
		mInterstitialAd.load();
		mBannerAd.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBannerAd.resume();
		mInterstitialAd.resume();
	}

	@Override
	protected void onPause() {
		// Ads are paused before super.onPause and resumed after super.onResume, so they are active
		// only between those two points.
		mBannerAd.pause();
		mInterstitialAd.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mBannerAd.destroy();
		// Unregistered before super.onDestroy, mirroring the registration just after
		// super.onCreate.
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
