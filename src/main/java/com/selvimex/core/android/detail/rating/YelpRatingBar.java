/*
 * Shows a rating as a fixed set of half-star images, choosing one drawable for the given value. A
 * value matches its exact whole-star image, or else the half-step image above the whole number
 * below it.
 */
package com.selvimex.core.android.detail.rating;

import com.selvimex.core.android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvimex.core.android.util.ResourceHelper;


public class YelpRatingBar extends ImageView {
	public YelpRatingBar(Context context) {
		super(context);
	}

	public YelpRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YelpRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The checks run in ascending order, so each value stops at the first band it fits. Tracing
	 * 3.7: it fails every test up to "< 4" and gets yelp_3_5. 1.2 also rounds up to yelp_1_5, and
	 * 0.9 gets yelp_0.
	 */
	public void setRating(double rating) {
		int draw = -1;
		if (rating < 1) {
			draw = R.drawable.yelp_0;
		} else if (rating == 1) {
			draw = R.drawable.yelp_1;
		} else if (rating < 2) {
			draw = R.drawable.yelp_1_5;
		} else if (rating == 2) {
			draw = R.drawable.yelp_2;
		} else if (rating < 3) {
			draw = R.drawable.yelp_2_5;
		} else if (rating == 3) {
			draw = R.drawable.yelp_3;
		} else if (rating < 4) {
			draw = R.drawable.yelp_3_5;
		} else if (rating == 4) {
			draw = R.drawable.yelp_4;
		} else if (rating < 5) {
			draw = R.drawable.yelp_4_5;
		} else if (rating == 5) {
			draw = R.drawable.yelp_5;
		}

		// A value above 5, or NaN, passes no test and leaves draw at -1. The current image then
		// stays as it is.
		if (draw != -1) {
			setImageDrawable(ResourceHelper.getDrawable2(draw));
		}
	}
}
