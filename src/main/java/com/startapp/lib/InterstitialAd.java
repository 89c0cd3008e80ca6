/*
 * Adapts the StartApp interstitial to IInterstitialAd. Every SDK call runs as a Runnable posted to
 * the activity's main looper, and the SDK's load and display callbacks become AdListener calls
 * that carry this wrapper. The first Runnable posted creates the StartApp object, so loads and
 * displays posted after it find the object already made. mIsReady is the only state callers read:
 * it is cleared when a load actually runs and set when the SDK reports a received ad.
 */
package com.startapp.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.seltenix.ads.AdListener;
import com.seltenix.ads.IInterstitialAd;
import com.startapp.android.publish.StartAppAd;

/**
 * Wraps the StartApp interstitial and forwards its callbacks to the optional listener, passing this
 * wrapper rather than the StartApp object. SDK work is posted to the main looper.
 */
public class InterstitialAd implements IInterstitialAd {

    private static final String TAG = InterstitialAd.class.getName();

    private Handler mHandler;
    private StartAppAd mInterstitialAd;
    /**
     * Starts false. A failed load leaves it false, because the load that failed had already
     * cleared it.
     */
    private boolean mIsReady = false;

    private StartAppAd.AdEventListener mEventListener;
    private StartAppAd.AdDisplayListener mDisplayListener;

    public InterstitialAd(final Activity thiz, final AdListener listener) {
        // Both listeners are built once and reused for every load and display.
        mEventListener = new StartAppAd.AdEventListener() {
            @Override
            public void onReceiveAd() {
                // Cleared at the start of each load, set again here.
                mIsReady = true;
                Log.d(TAG, "ad is loaded");
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d(TAG, "ad failed to load");
                if (listener != null) listener.onAdFailedToLoad(InterstitialAd.this);
            }
        };
        mDisplayListener = new StartAppAd.AdDisplayListener() {
            @Override
            public void adDisplayed() {
                Log.d(TAG, "ad is opened");
                if (listener != null) listener.onAdOpened(InterstitialAd.this);
            }

            @Override
            public void adHidden() {
                Log.d(TAG, "ad is closed");
                if (listener != null) listener.onAdClosed(InterstitialAd.this);
            }

            @Override
            public void adClicked() {
                Log.d(TAG, "ad is clicked");
                // A click is reported to the listener as leaving the application.
                if (listener != null) listener.onAdLeftApplication(InterstitialAd.this);
            }
        };

        // Uses the main looper of the given activity, so SDK work runs on the UI thread whichever
        // thread calls load or display.
        mHandler = new Handler(thiz.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "ad start init");
                mInterstitialAd = new StartAppAd(thiz);
            }
        });
    }

    @Override
    public void load() {
        // Still posted rather than run at once, just with zero delay.
        load(0);
    }

    @Override
    public void load(final int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared when the load runs, not when it is requested, so during a 3000 ms delay
                // isReady still reports the previous result.
                mIsReady = false;
                Log.d(TAG, "ad start load");
                mInterstitialAd.loadAd(mEventListener);
            }
        }, delay);
    }

    @Override
    public void display() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "ad start display");
                // mIsReady is neither checked nor cleared here; it stays true after a display
                // until the next load runs.
                mInterstitialAd.showAd(mDisplayListener);
            }
        });
    }

    @Override
    public boolean isReady() {
        return mIsReady;
    }

    /**
     * Empty: nothing is forwarded to the StartApp object on resume or pause.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
