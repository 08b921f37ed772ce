package com.nd.commplatform.support;

import android.content.Context;

/**
 * dp 与像素换算、屏幕尺寸
 */
public class DensityUtil {

	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 makes the int cast round to the nearest pixel. At density 1.5, 10 dp gives 15
		// px and 3 dp gives 4.5 + 0.5, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		// Same result as dipToPx.
		return dipToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
