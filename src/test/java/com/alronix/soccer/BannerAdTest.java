/*
 * Checks the banner through AppActivity: hiding and showing, placement by margins and an alignment
 * rule, following a newly registered activity, and choosing the network from online parameters.
 */
package com.alronix.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.seltenix.frame.ui.ActivityManager;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void bannerHidesShowsMovesAndFollowsANewActivity() {
		AppActivity activity = TestApp.start();
		AdView banner = AppActivityTest.adViews(activity).get(0);

		// hide and show are posted, so each result is checked only after idling the looper.
		activity.mBannerAd.hide();
		TestApp.idle(0);
		assertEquals(View.GONE, banner.getVisibility());
		activity.mBannerAd.show();
		TestApp.idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Margins 10 and 20 with bottom alignment; the checks below also require ALIGN_PARENT_TOP
		// to be unset.
		activity.mBannerAd.setPosition(10, 20, RelativeLayout.ALIGN_PARENT_BOTTOM);
		TestApp.idle(0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);

		// A second activity registered with ActivityManager ends up holding exactly one visible
		// banner after four idle seconds.
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.getInstance().addActivity(second);
		TestApp.idle(4);
		List<AdView> moved = AppActivityTest.adViews(second);
		assertEquals(1, moved.size());
		assertEquals(View.VISIBLE, moved.get(0).getVisibility());
	}

	@Test
	public void onlineParametersTurnAdMobOffAndStartAppOn() {
		// These parameters are set before start, so AppActivity builds no AdView and exactly one
		// visible StartApp Banner.
		TestApp.online("enable_admob_banner_ad", "false");
		TestApp.online("enable_starapp_banner_ad", "true");
		TestApp.online("startapp_developer_id", "dev");
		TestApp.online("startapp_app_id", "app");
		AppActivity activity = TestApp.start();

		assertEquals(0, AppActivityTest.adViews(activity).size());
		List<Banner> banners = new ArrayList<Banner>();
		AppActivityTest.collect(activity.findViewById(android.R.id.content), Banner.class, banners);
		assertEquals(1, banners.size());
		assertEquals(View.VISIBLE, banners.get(0).getVisibility());
	}
}
