/*
 * Helpers for the tests in this package: starting AppActivity, idling the main looper, writing
 * online parameters and reading event counts. reset uses reflection to clear process-wide static
 * state so each test starts empty.
 */
package com.alronix.soccer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.seltenix.frame.ui.ActivityManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app started as Android starts it, with the process-wide state of an earlier test cleared. */
final class TestApp {

	private TestApp() {
	}

	/**
	 * Clears ActivityManager's static stack and listener collection and the StartApp init flag,
	 * because static fields keep their values from one test to the next.
	 */
	static void reset() throws Exception {
		((Collection<?>) field(ActivityManager.class, "activityStack").get(null)).clear();
		((Collection<?>) field(ActivityManager.class, "mActivityListener").get(null)).clear();
		field(com.startapp.lib.AdManager.class, "sIsInited").setBoolean(null, false);
	}

	/** Sets an online parameter as UMeng's server would. */
	static void online(String key, String value) {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so the next read sees the value.
		context().getSharedPreferences("umeng_online_config", 0).edit().putString(key, value).commit();
	}

	static int events(String eventId) {
		return context().getSharedPreferences("umeng_events", 0).getInt(eventId, 0);
	}

	static AppActivity start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Four seconds lets delayed ad work posted during creation run.
		idle(4);
		return activity;
	}

	static void idle(int seconds) {
		// Advances the looper clock and runs each task that falls due; idle(0) runs only tasks
		// that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static Field field(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		// setAccessible lets private static fields be read and written.
		field.setAccessible(true);
		return field;
	}
}
