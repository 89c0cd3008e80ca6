/*
 * Checks the two ad factories, the AdMob one in com.google.lib and the StartApp one. It covers ads
 * built from string resources, AdMob error messages, and StartApp's init flag, which is
 * process-wide and reset before each test.
 */
package com.alronix.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.lib.AdManager;
import com.seltenix.ads.IBannerAd;
import com.seltenix.ads.IInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// A resumed plain Activity rather than AppActivity, so no ads are made by an onCreate.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void adMobAdsAreMadeFromTheStringResourcesWhenNoKeyIsGiven() {
		IBannerAd banner = AdManager.createBannerAd(activity);
		IInterstitialAd interstitial = AdManager.createInterstitialAd(activity);
		banner.show();
		banner.load();
		interstitial.load();
		// Four seconds of main-looper time let the posted show and load work run.
		TestApp.idle(4);

		// The banner is visible even though show was called before load.
		assertEquals(View.VISIBLE, AppActivityTest.adViews(activity).get(0).getVisibility());
		assertTrue(interstitial.isReady());
	}

	@Test
	public void adMobErrorCodesHaveMessages() {
		assertEquals("[ERROR_CODE_INTERNAL_ERROR]", AdManager.getErrorMessage(AdRequest.ERROR_CODE_INTERNAL_ERROR));
		assertEquals("[ERROR_CODE_INVALID_REQUEST]", AdManager.getErrorMessage(AdRequest.ERROR_CODE_INVALID_REQUEST));
		assertEquals("[ERROR_CODE_NETWORK_ERROR]", AdManager.getErrorMessage(AdRequest.ERROR_CODE_NETWORK_ERROR));
		assertEquals("[ERROR_CODE_NO_FILL]", AdManager.getErrorMessage(AdRequest.ERROR_CODE_NO_FILL));
		// Any code outside the four named ones gets the unknown message; 99 is one such code.
		assertEquals("[ERROR_CODE_UNKNOW]", AdManager.getErrorMessage(99));
	}

	@Test
	public void startAppSdkIsInitialisedOnceFromTheGivenIds() {
		// Only this first creation is given ids, and it returns a banner.
		assertNotNull(com.startapp.lib.AdManager.createBannerAd(activity, "developer", "app"));
		// the ids are read only by the first init: later calls need none
		IInterstitialAd interstitial = com.startapp.lib.AdManager.createInterstitialAd(activity);
		interstitial.load();
		// idle(0) runs only the tasks already due, which is enough for a load posted with no
		// delay.
		TestApp.idle(0);
		assertTrue(interstitial.isReady());
	}

	@Test
	public void startAppWithoutIdsMakesNoAd() {
		// Without ids nothing is initialised, so both factories return null.
		assertNull(com.startapp.lib.AdManager.createBannerAd(activity, null, null));
		assertNull(com.startapp.lib.AdManager.createInterstitialAd(activity));
	}
}
