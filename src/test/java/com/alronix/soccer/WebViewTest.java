/*
 * Checks com.seltenix.lib.WebView on a plain activity. It covers posting a form, loading a URL and
 * inline HTML, background colour, visibility and placement, and wiring the Callback into the
 * WebViewClient. It also checks how JsonUtils reads replies, and that openNativeBrowser starts a
 * browser or shows a toast when none resolves.
 */
package com.alronix.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltenix.frame.utils.JsonUtils;
import com.seltenix.lib.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The shadow below replaces Robolectric's WebView shadow for every WebView in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewTest.PostingWebView.class)
public class WebViewTest {

	/** Robolectric's WebView keeps no posted form: this one keeps the last. */
	@Implements(android.webkit.WebView.class)
	public static class PostingWebView extends ShadowWebView {
		String postedUrl;
		String postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			// Decoded with the platform default charset; the data here is ASCII, so it equals the
			// posted string.
			postedData = new String(data);
		}
	}

	private static final String URL = "http://localhost/page";

	/**
	 * A field initialiser, so JUnit builds a new activity for each test method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void webViewLoadsPostsShowsMovesAndTellsTheCallback() {
		final List<String> finished = new ArrayList<String>();
		// This callback answers true, and the check at the end expects the WebViewClient to answer
		// the same.
		WebView web = new WebView(activity, new WebView.Callback() {
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return true;
			}

			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
			}

			public void onPageFinished(android.webkit.WebView view, String url) {
				finished.add(url);
			}

			public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
			}
		});
		// Calls on the wrapper are checked only after idle(0), once posted work has run.
		web.postUrl(URL, "a=1");
		TestApp.idle(0);
		List<android.webkit.WebView> views = new ArrayList<android.webkit.WebView>();
		// The WebView is found in the activity's content tree, where the wrapper placed it.
		AppActivityTest.collect(activity.findViewById(android.R.id.content), android.webkit.WebView.class, views);
		android.webkit.WebView view = views.get(0);
		// Shadow.extract returns the PostingWebView shadow that records the posted form.
		PostingWebView shadow = Shadow.extract(view);
		assertEquals(URL, shadow.postedUrl);
		assertEquals("a=1", shadow.postedData);

		web.loadUrl(URL + "2");
		web.loadData("<p>hi</p>", "text/html", "utf-8");
		// The alpha value is set but its effect is not checked.
		web.setAlpha(128);
		web.setBackgroundColor(Color.WHITE);
		web.hide();
		// Placement becomes left and top margins of 10 and 20 and a size of 300 by 200 in
		// RelativeLayout params.
		web.setPosition(10, 20, 300, 200);
		TestApp.idle(0);
		// The shadow keeps only the last loadUrl and the last loadData, so each is read once after
		// both have run.
		assertEquals(URL + "2", shadow.getLastLoadedUrl());
		assertEquals("<p>hi</p>", shadow.getLastLoadData().data);
		assertEquals(Color.WHITE, shadow.getBackgroundColor());
		assertEquals(View.GONE, view.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		web.show();
		TestApp.idle(0);
		assertEquals(View.VISIBLE, view.getVisibility());

		// Calling the installed WebViewClient directly shows that it passes the finished URL to
		// the Callback.
		shadow.getWebViewClient().onPageFinished(view, URL);
		assertEquals(URL, finished.get(0));
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, URL));
	}

	@Test
	public void nativeRepliesThatAreNotJsonReadAsFalse() {
		// Text that is not JSON, an object without the key, and an object with the key set to
		// true: only the last reads true.
		assertFalse(new JsonUtils("not json").getBoolean("return"));
		assertFalse(new JsonUtils("{}").getBoolean("return"));
		assertTrue(new JsonUtils("{\"return\":true}").getBoolean("return"));
	}

	@Test
	public void openNativeBrowserStartsABrowserOrTellsTheUserThereIsNone() {
		// With no activity resolving a VIEW intent, nothing is started and the user gets a toast
		// instead.
		WebView.openNativeBrowser(activity, URL);
		TestApp.idle(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("You don't have to install the browser !!!", ShadowToast.getTextOfLatestToast());

		// A browser is registered both for the VIEW intent of the URL and for its package's
		// launcher intent.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Main";
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("org.example.browser"), browser);
		WebView.openNativeBrowser(activity, URL);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(URL, started.getDataString());
		// The started intent carries the URL and names the browser's launcher activity class.
		assertEquals("org.example.browser.Main", started.getComponent().getClassName());
	}
}
