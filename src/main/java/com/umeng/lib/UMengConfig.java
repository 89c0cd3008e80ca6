package com.umeng.lib;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's UMeng online parameters.
 */
public final class UMengConfig {

	private UMengConfig() {
	}

	/**
	 * Null when the parameter is unset or empty, so callers fall back to their string resources.
	 */
	public static String getString(Context context, String key) {
		String value = MobclickAgent.getConfigParams(context, key);
		return TextUtils.isEmpty(value) ? null : value;
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		String value = getString(context, key);
		// Anything but "true" in any case after trimming reads false, so a misspelt value gives
		// false, not defValue.
		return value == null ? defValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * 0 when the parameter is unset or not a number.
	 */
	public static int getInteger(Context context, String key) {
		try {
			// An unset value gives null, whose trim throws and is caught like a bad number; " 10 "
			// gives 10.
			return Integer.parseInt(getString(context, key).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
