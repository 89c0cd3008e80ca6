/*
 * Tracks the app's activities in a process-wide stack and notifies listeners each time one is
 * added. The stack and the listener list are static and are shared through the single instance
 * that the holder creates. Callers push an activity when it is created and remove it when it goes
 * away, and topActivity returns the most recently added one. The finish methods take an activity
 * off the stack before finishing it, so the stack matches what is still alive.
 */
package com.seltenix.frame.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity管理器
 * 
 */
public final class ActivityManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ArrayList<IActivityListener> mActivityListener = new ArrayList<IActivityListener>();
	
	private ActivityManager() {

	}

	private static class Holder {
		private final static ActivityManager instance = new ActivityManager();
	}

	public static ActivityManager getInstance() {
		return Holder.instance;
	}

	public int count() {
		return activityStack.size();
	}

	public void addActivity(Activity activity) {

		assert activityStack != null;

		if (null != activity) {
			activityStack.add(activity);
		}
		// Listeners are called even when activity is null, so each listener must accept a null
		// argument.
		for (IActivityListener listener : mActivityListener) {
			listener.onActivityChange(activity);
		}
	}

	public void removeActivity(Activity activity) {

		assert activityStack != null;
		if (null != activity) {
			// Stack.remove(Object) drops only the first matching entry, so an activity added twice
			// stays once.
			activityStack.remove(activity);
		}
	}

	public void addListener(IActivityListener listener) {
		mActivityListener.add(listener);
	}

	public void removeListener(IActivityListener listener) {
		mActivityListener.remove(listener);
	}
	
	/**
	 * 获取栈顶Activity
	 */
	public Activity topActivity() {

		assert activityStack != null;
		return true == activityStack.isEmpty() ? null : activityStack
				.lastElement();
	}

	public Activity findActivity(Class<?> cls) {

		for (Activity activity : activityStack) {
			if (true == activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	public void finishActivity() {
		// lastElement throws NoSuchElementException when the stack is empty.
		Activity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	public void finishActivity(Activity activity) {
		if (null != activity) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// iterate over a copy, finishActivity removes from the stack
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (true == activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 结束指定类以外的其他Activity
	 */
	public void finishOthersActivity(Class<?> cls) {
		// iterate over a copy, finishActivity removes from the stack
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
	
	/** 结束所有Activity */
	public void finishAllActivity() {

		// Iterating directly works here because finish does not touch the stack; the stack is
		// cleared in one step afterward.
		for(Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}

	/** 退出应用程序 */
	public void AppExit(Context context) {
		try {
			finishAllActivity();
			// exit(0) ends the process, so the catch path only handles exceptions thrown while
			// finishing activities.
			System.exit(0);
		} catch (Exception e) { // 对activity调用finish,进程被杀,应该不会进此异常
			System.exit(-1);
		}
	}
	
}
