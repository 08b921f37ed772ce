package com.nd.commplatform.support;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class DrawableUtil {

	/**
	 * 转为灰色的不可用图片
	 */
	public static Drawable toDisabledDrawable(Drawable drawable) {
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 turns every color to its gray value.
		matrix.setSaturation(0);
		// mutate() keeps the filter off other drawables loaded from the same resource.
		Drawable disabled = drawable.mutate();
		disabled.setColorFilter(new ColorMatrixColorFilter(matrix));
		// Callers must use the returned drawable.
		return disabled;
	}
}
