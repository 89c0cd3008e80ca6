// Stand-in for the StartApp SDK (an ad service, not served by the registries).
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {

	static boolean sInited = false;

	private StartAppSDK() {
	}

	public static void init(Activity activity, String developerId, String appId) {
		sInited = true;
	}
}
