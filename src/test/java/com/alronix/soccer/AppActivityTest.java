/*
 * Checks what starting AppActivity leaves behind: the registered activity, the shown banner and
 * the loaded interstitial. It also holds the view-tree search that the other tests use to find ad
 * views.
 */
package com.alronix.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.seltenix.frame.ui.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void startRegistersTheActivityShowsTheBannerAndLoadsTheInterstitial() {
		// start also idles four seconds, so ad work posted during creation has run.
		AppActivity activity = TestApp.start();

		assertSame(activity, ActivityManager.getInstance().topActivity());
		List<AdView> banners = adViews(activity);
		assertEquals(1, banners.size());
		assertEquals(View.VISIBLE, banners.get(0).getVisibility());
		// Exactly one successful AdMob interstitial load was counted as an analytics event.
		assertEquals(1, TestApp.events("com_google_lib_InterstitialAd_onAdLoaded"));
	}

	static List<AdView> adViews(android.app.Activity activity) {
		List<AdView> found = new ArrayList<AdView>();
		// Searches from android.R.id.content, the parent of the activity's own layout.
		collect(activity.findViewById(android.R.id.content), AdView.class, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	static <T> void collect(View view, Class<T> cls, List<T> found) {
		if (cls.isInstance(view)) found.add((T) view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), cls, found);
		}
	}
}
