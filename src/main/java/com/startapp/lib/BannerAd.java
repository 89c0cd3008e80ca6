/*
 * Wraps an SDK Banner in a full-screen RelativeLayout overlay added on top of the activity's
 * content. All view work goes through a Handler on the main looper, so construction, show, hide
 * and setPosition run on the UI thread in the order they were posted. mShow remembers the last
 * requested visibility so that a banner rebuilt for a new activity starts in that state. mParams
 * holds the banner's placement, top-centre by default, and setPosition replaces it.
 */
package com.startapp.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltenix.ads.IBannerAd;
import com.startapp.android.publish.banner.Banner;

public class BannerAd implements IBannerAd {

    private static final String TAG = BannerAd.class.getName();

    private Handler mHandler;
    private RelativeLayout mLayout = null;
    private RelativeLayout.LayoutParams mParams = null;
    private Banner mAdView;
    private boolean mShow = false;

    @Override
    public void onActivityChange(Activity activity) {
        // Runs on the caller's thread rather than through mHandler. It builds a new banner and
        // overlay using the current mParams and mShow.
        init(activity);
    }

    @Override
    public void load() {}

    public BannerAd(final Activity thiz) {

        // Bound to the activity's main looper, so posts run on the UI thread whatever thread the
        // caller is on.
        mHandler = new Handler(thiz.getMainLooper());
        // mAdView and mLayout stay null until this runs. show, hide and setPosition are posted
        // through the same handler, so they queue behind it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG , "ad start init");
                mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                init(thiz);
            }
        });
	}

    private void init(Activity context) {
        mAdView = new Banner(context);
        // Visibility is set before the view is attached, so a hidden banner is never drawn.
        if(mShow)
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);
        mLayout = new RelativeLayout(context);
        mLayout.addView(mAdView, mParams);
        // The overlay fills the content area, so the RelativeLayout rules place the banner
        // relative to the whole screen content.
        context.addContentView(mLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

	@Override
	public void show() {
        // Set at once on the caller's thread, so a rebuild through onActivityChange sees it even
        // before the post runs.
        this.mShow = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG , "ad start show");
                mAdView.setVisibility(View.VISIBLE);
            }
        });
	}

	@Override
	public void hide() {
        this.mShow = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG , "ad start hide");
                mAdView.setVisibility(View.GONE);
            }
        });
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void destroy() {
	}

	/**
	 * rule is a RelativeLayout verb. For example, setPosition(0, 20,
	 * RelativeLayout.ALIGN_PARENT_TOP) keeps the banner centred and 20 pixels below the top.
	 */
	@Override
	public void setPosition(final int x, final int y, final int rule) {
	    mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG , "ad start fix position to (" + x + "," + y + ") by rule : " + rule);
                // Fresh params drop the default top rule, so only centring and the given rule
                // apply. They are also kept for later rebuilds.
                mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mParams.addRule(rule);
                mParams.leftMargin = x;
                mParams.topMargin = y;
                // addView throws if the child already has a parent, so the banner is detached
                // first and then re-added with the new params.
                mLayout.removeAllViews();
                mLayout.addView(mAdView, mParams);
            }
        });
	}
}
