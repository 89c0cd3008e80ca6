/*
 * Creates banner and interstitial ad objects only after checking the Android API level and
 * initialising the StartApp SDK once per process. Each factory calls isSdkValid first and then
 * init. init fills any missing developer or app id from string resources looked up by name in the
 * calling app's package, posts the SDK initialisation to the UI thread, and sets a static flag so
 * later calls skip it. A failed check or failed init makes the factory return null.
 */
package com.startapp.lib;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.seltenix.ads.AdListener;
import com.seltenix.ads.IBannerAd;
import com.seltenix.ads.IInterstitialAd;
import com.startapp.android.publish.StartAppSDK;

public class AdManager {
    private static final String APPKEY_NAME = "startapp_app_id";
    private static final String APPKEY_TYPE = "string";
    private static final String DEVELOPER_NAME = "startapp_developer_id";
    private static final String DEVELOPER_TYPE = "string";
    private static final String TAG = AdManager.class.getName();

    /**
     * 创建横幅广告，专供startapp使用。
     *
     * @param thiz 此方法一般在Activity的onCreate中调用，传递this即可
     * @param developerId 开发者信息
     * @param appKey 应用程序信息
     * @return 成功返回IBannerAd对象，失败返回null
     */
    public static IBannerAd createBannerAd(Activity thiz, String developerId, String appKey) {
        IBannerAd ad = null;
        // The && short-circuits, so init never runs on a device that fails the API check.
        if(true == isSdkValid() && true == init(thiz, developerId, appKey)) {
            ad = new BannerAd(thiz);
        }
        else
            Log.d(TAG, "createBannerAd starapp error");
        return ad;
    }

    /**
     * 创建插屏广告，开发者信息和应用程序信息从资源中读取。
     *
     * @param thiz 此方法一般在Activity的onCreate中调用，传递this即可
     * @return 成功返回IInterstitialAd对象，失败返回null
     */
    public static IInterstitialAd createInterstitialAd(Activity thiz) {
        // A null listener, with both ids then read from resources by the next overload.
        return createInterstitialAd(thiz, null);
    }

    /**
     * 创建插屏广告
     *
     * @param thiz 此方法一般在Activity的onCreate中调用，传递this即可
     * @param listener 广告监听器
     * @return 成功返回IInterstitialAd对象，失败返回null
     */
    public static IInterstitialAd createInterstitialAd(Activity thiz, AdListener listener) {
        // Null ids make init read both from the app's string resources.
        return createInterstitialAd(thiz, null, null, listener);
    }

    /**
     * 创建插屏广告
     *
     * @param thiz 此方法一般在Activity的onCreate中调用，传递this即可
     * @param developerId 开发者信息
     * @param appKey 应用程序信息
     * @param listener 广告监听器
     * @return 成功返回IInterstitialAd对象，失败返回null
     */
    public static IInterstitialAd createInterstitialAd(Activity thiz, String developerId, String appKey, AdListener listener) {
        IInterstitialAd ad = null;
        if(true == isSdkValid() && true == init(thiz, developerId, appKey)) {
            ad = new InterstitialAd(thiz, listener);
        }
        return ad;
    }

    /**
     * 判断SDK的版本是否满足Startapp要求，必须为API 10（Android 2.3.3）及以上。
     *
     * @return 有效版本返回true，无效版本返回false
     */
    private static boolean isSdkValid() {
        // For example, SDK_INT 9 gives false and SDK_INT 10 gives true.
        return (Build.VERSION_CODES.GINGERBREAD_MR1 <= Build.VERSION.SDK_INT);
    }

    /**
     * Shared by every factory method. Once true, ids passed in later calls are ignored and init
     * simply returns true.
     */
    private static boolean sIsInited = false;
    // 未传入的开发者信息和应用程序信息从字符串资源中读取；只初始化一次
    private static boolean init(Activity thiz, String developerId, String appKey) {
        if(true != sIsInited) {
            try {
                String packageName = thiz.getPackageName();
                Resources resources = thiz.getResources();

                if(null == developerId) {
                    // If the resource is missing, getIdentifier yields 0 and getString throws. The
                    // catch below then leaves the flag false, so the factory returns null.
                    developerId = resources.getString(resources.getIdentifier(DEVELOPER_NAME, DEVELOPER_TYPE, packageName));
                    // An empty id returns false without setting the flag, so a later call tries
                    // again.
                    if(true == developerId.equals("")) return false;
                }
                if(null == appKey) {
                    appKey = resources.getString(resources.getIdentifier(APPKEY_NAME, APPKEY_TYPE, packageName));
                    if(true == appKey.equals("")) return false;
                }
    
                // The anonymous Runnable can capture only final or effectively final locals, and
                // the parameters were reassigned above.
                final String finalDeveloperId = developerId;
                final String finalAppKey = appKey;
    
                // From the UI thread this runs at once; from another thread it is queued, so the
                // flag can be set before the SDK has actually initialised.
                thiz.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StartAppSDK.init(thiz, finalDeveloperId, finalAppKey);
                    }
                });
                sIsInited = true;
            }
            catch(Exception e) {}
        }
        return sIsInited;
    }
}
