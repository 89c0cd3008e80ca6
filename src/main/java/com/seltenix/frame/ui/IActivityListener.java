/*
 * Callback interface that the activity manager calls with each activity added to its stack.
 */
package com.seltenix.frame.ui;

import android.app.Activity;

public interface IActivityListener {
	
	public void onActivityChange(Activity activity);
	
}
