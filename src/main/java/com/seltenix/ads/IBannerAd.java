/*
 * Contract that each banner network adapter implements, so the banner aggregator can drive all of
 * them through one list.
 */
package com.seltenix.ads;

import android.app.Activity;

public interface IBannerAd {
	
	public void onActivityChange(Activity activity);
	
	public void load();
	
	public void show();
	
	public void hide();
	
	public void resume();
	
	public void pause();

	public void destroy();
	
	public void setPosition(final int x, final int y, final int rule);
	
}
