// Stand-in for UMeng analytics and online parameters, whose served jars fail the JVM's verifier.
// onEvent counts each event id in the SharedPreferences file "umeng_events"; the online parameters
// are kept in "umeng_online_config", which a run or a test fills as UMeng's server would.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId) {
		SharedPreferences events = context.getSharedPreferences("umeng_events", Context.MODE_PRIVATE);
		events.edit().putInt(eventId, events.getInt(eventId, 0) + 1).apply();
	}

	/**
	 * "" when the parameter is unset.
	 */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
