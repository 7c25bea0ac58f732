package com.selvimex.core.android.util;

import android.content.res.Resources;
import android.util.TypedValue;

import com.selvimex.core.android.CoreApplication;

public class DimensionUtil {

	/**
	 * Convert dp to px using the application's metrics
	 */
	public static int dpToPx(float dp) {
		// Rounded to the nearest whole pixel. For example, 10 dp at density 1.5 gives 15 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, CoreApplication.getInstance().getResources().getDisplayMetrics()));
	}
	
	/**
	 * Convert px to dp
	 * @return the corresponding dp-value
	 */
	public static float pxToDp(int px){
		// Uses the system display metrics, not the application's.
		return px / Resources.getSystem().getDisplayMetrics().density;
	}
}
