/*
 * Checks ActivityManager's activity stack with Robolectric activities. It covers finding the top
 * activity, finding the first registered activity of a class, and what each finish call leaves
 * finishing or registered.
 */
package com.alronix.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.seltenix.frame.ui.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

	public static class Other extends Activity {
	}

	/**
	 * getInstance is process-wide, so setUp clears its stack before each test.
	 */
	private final ActivityManager manager = ActivityManager.getInstance();

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	private Activity add(Class<? extends Activity> cls) {
		Activity activity = Robolectric.buildActivity(cls).create().get();
		manager.addActivity(activity);
		return activity;
	}

	@Test
	public void stackFindsTheTopAndFinishesAsAsked() {
		Activity first = add(Activity.class);
		Activity other = add(Other.class);
		Activity top = add(Activity.class);
		assertSame(top, manager.topActivity());
		// Two plain activities are registered, and findActivity returns the first registered one,
		// not the top.
		assertSame(first, manager.findActivity(Activity.class));
		assertSame(other, manager.findActivity(Other.class));

		// With no argument the top activity is finished and dropped, making Other the new top.
		manager.finishActivity();
		assertTrue(top.isFinishing());
		assertSame(other, manager.topActivity());

		// Only the Other instance stays, so the count goes from 2 to 1.
		manager.finishOthersActivity(Other.class);
		assertTrue(first.isFinishing());
		assertEquals(1, manager.count());

		Activity again = add(Activity.class);
		manager.finishActivity(Other.class);
		assertTrue(other.isFinishing());
		assertSame(again, manager.topActivity());
		// removeActivity only unregisters; the activity is not finished.
		manager.removeActivity(again);
		assertFalse(again.isFinishing());

		add(Activity.class);
		manager.finishAllActivity();
		assertNull(manager.topActivity());
	}
}
