/*
 * Checks AppActivity's InterstitialAd: how often display may open an ad, reload and retry timing,
 * and how UMengConfig reads unset, empty and non-numeric parameters. Results are read as event
 * counts from SharedPreferences.
 */
package com.alronix.soccer;

import static org.junit.Assert.assertEquals;

import com.google.lib.AdManager;
import com.seltenix.ads.IInterstitialAd;
import com.seltenix.ads.InterstitialAd;
import com.umeng.lib.UMengConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

	private static final String OPENED = "com_google_lib_InterstitialAd_onAdOpened";

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void displayShowsAReadyAdOncePerInterval() {
		AppActivity activity = TestApp.start();

		// The second display inside the interval opens nothing, so the count stays at 1.
		activity.mInterstitialAd.display();
		TestApp.idle(0);
		assertEquals(1, TestApp.events(OPENED));
		activity.mInterstitialAd.display();
		TestApp.idle(0);
		assertEquals(1, TestApp.events(OPENED));
	}

	@Test
	public void intervalComesFromTheOnlineParameterAndRestartsOnClose() throws Exception {
		// A 200 ms interval; it is crossed with Thread.sleep of 250 ms of real time, not by idling
		// the looper.
		TestApp.online("InterstitialAdInterval", "200");
		AppActivity activity = TestApp.start();
		InterstitialAd interstitial = activity.mInterstitialAd;

		interstitial.display();
		Thread.sleep(250);
		interstitial.display();
		TestApp.idle(0);
		assertEquals(2, TestApp.events(OPENED));

		// A new AdMob interstitial with this InterstitialAd as its listener.
		IInterstitialAd ad = AdManager.createInterstitialAd(activity, interstitial);
		Thread.sleep(250);
		// Closing restarts the interval: a display straight after opens nothing, although 250 ms
		// passed since the last opened ad.
		interstitial.onAdClosed(ad);
		interstitial.display();
		TestApp.idle(0);
		assertEquals(2, TestApp.events(OPENED));
		// the closed ad is loaded again 5 s later
		TestApp.idle(4);
		assertEquals(1, TestApp.events("com_google_lib_InterstitialAd_onAdLoaded"));
		TestApp.idle(2);
		assertEquals(2, TestApp.events("com_google_lib_InterstitialAd_onAdLoaded"));
	}

	@Test
	public void aFailedLoadIsRetriedFiveSecondsLater() {
		AppActivity activity = TestApp.start();
		// An empty ad unit id makes every load fail.
		IInterstitialAd ad = AdManager.createInterstitialAd(activity, "", activity.mInterstitialAd);

		ad.load();
		TestApp.idle(0);
		assertEquals(1, TestApp.events("com_google_lib_InterstitialAd_onAdFailedToLoad"));
		// The retry comes 5 s after the failure: not yet at 4 s, done by 6 s.
		TestApp.idle(4);
		assertEquals(1, TestApp.events("com_google_lib_InterstitialAd_onAdFailedToLoad"));
		TestApp.idle(2);
		assertEquals(2, TestApp.events("com_google_lib_InterstitialAd_onAdFailedToLoad"));
	}

	@Test
	public void onlineParametersReadAsUnsetWhenEmptyOrNotANumber() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		TestApp.online("empty", "");
		TestApp.online("word", "ten");
		TestApp.online("number", "10");

		// Unset and empty both read as null. From there getBoolean returns its default, and
		// getInteger returns 0 for an unset value as well as for "ten".
		assertEquals(null, UMengConfig.getString(context, "unset"));
		assertEquals(null, UMengConfig.getString(context, "empty"));
		assertEquals(true, UMengConfig.getBoolean(context, "unset", true));
		assertEquals(0, UMengConfig.getInteger(context, "unset"));
		assertEquals(0, UMengConfig.getInteger(context, "word"));
		assertEquals(10, UMengConfig.getInteger(context, "number"));
	}
}
