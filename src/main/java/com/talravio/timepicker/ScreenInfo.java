/*
 * Reads the display metrics once, from the activity's resources, and reports their height in
 * pixels.
 */
package com.talravio.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息: the screen's size in pixels.
 */
public class ScreenInfo {
	private DisplayMetrics metrics;

	public ScreenInfo(Activity activity) {
		metrics = activity.getResources().getDisplayMetrics();
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
