/*
 * Static factory for banner and interstitial ads backed by the Google Mobile Ads SDK. When no ad
 * unit id is passed, it looks up a string resource in the app's own package, with a separate
 * resource name for banners, and returns null instead of an ad if none is found. It also turns SDK
 * load error codes into bracketed text that both ad classes write to their debug logs.
 */
package com.google.lib;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.seltenix.ads.AdListener;
import com.seltenix.ads.IBannerAd;
import com.seltenix.ads.IInterstitialAd;

public final class AdManager {

	private static final String APPKEY_TYPE  = "string";
	private static final String APPKEY_NAME  = "admob_appkey";
	private static final String BANNER_APPKEY_NAME = "admob_appkey_banner";

	/**
	 * Private constructor, since all members are static.
	 */
	private AdManager() {
	}

	public static IBannerAd createBannerAd(Context context) {
		return createBannerAd(context, null);
	}

	public static IBannerAd createBannerAd(Context context, String appKey) {
		// Only a null key triggers the resource lookup; an explicit key, even an empty one, is
		// passed to the ad as given.
		if (appKey == null) {
			appKey = getAppkey(context, true);	
		}
		if (appKey != null) {
			return new BannerAd(context, appKey);
		} else {
			return null;
		}
	}

	public static IInterstitialAd createInterstitialAd(Context context) {
		return createInterstitialAd(context, null);
	}

	public static IInterstitialAd createInterstitialAd(Context context, AdListener listener) {
		return createInterstitialAd(context, null, listener);
	}

	public static IInterstitialAd createInterstitialAd(Context context, String appKey, AdListener listener) {
		// Interstitials read the general key resource, not the banner one.
		if (appKey == null) {
			appKey = getAppkey(context, false);	
		}
		if (appKey != null) {
			return new InterstitialAd(context, appKey, listener);
		} else {
			return null;
		}		
	}

	public static String getErrorMessage(int error) {
        // Any code not matched by the four cases below keeps this fallback text.
        String errorReason = "[ERROR_CODE_UNKNOW]";
        switch(error) {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            errorReason = "[ERROR_CODE_INTERNAL_ERROR]";
            break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
            errorReason = "[ERROR_CODE_INVALID_REQUEST]";
            break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            errorReason = "[ERROR_CODE_NETWORK_ERROR]";
            break;
        case AdRequest.ERROR_CODE_NO_FILL:
            errorReason = "[ERROR_CODE_NO_FILL]";
            break;
        }
        return errorReason;
	}

	private static String getAppkey(Context context, boolean bBanner) {
		try {
			String packageName = context.getPackageName();
			Resources resources = context.getResources();
			int resId = 0;
			if (bBanner) {
				resId = resources.getIdentifier(BANNER_APPKEY_NAME, APPKEY_TYPE, packageName);
			} else {
				resId = resources.getIdentifier(APPKEY_NAME, APPKEY_TYPE, packageName);
			}
			// When the resource is absent, getIdentifier returns 0 and getString(0) throws, which
			// the catch turns into null; an empty string also yields null, so callers get either a
			// usable key or null.
			String appkey = resources.getString(resId);
			if (!TextUtils.isEmpty(appkey)) return appkey;
		} catch (Exception ex) {
			// missing resource: no app key configured
		}
		return null;
	}
}
