package com.selvimex.core.android.util;

import com.selvimex.core.android.generic.Dimensions;

public class SizeScaler {

    /**
     * Scales the dimensions so that the larger side becomes size and the
     * other is scaled by the same ratio.
     */
	public static void scaleTo(Dimensions dim, int size) {
		double width, height;
		if (dim.height >= dim.width) {
			width = size * ((double)dim.width / dim.height);
			height = size;
		} else {
			width = size;
			height = size * ((double)dim.height / dim.width);
		}
        dim.height = (int) Math.round(height);
        dim.width = (int) Math.round(width);
	}
	
}
