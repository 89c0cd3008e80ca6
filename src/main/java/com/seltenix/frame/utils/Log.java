package com.seltenix.frame.utils;

/**
 * Writes to android.util.Log under one tag.
 */
public final class Log {

	/**
	 * Every message shares this tag, so one logcat filter catches them all.
	 */
	private static final String TAG = "seltenix";

	private Log() {
	}

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void w(String msg) {
		android.util.Log.w(TAG, msg);
	}
}
