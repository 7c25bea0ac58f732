/*
 * URL click listener whose onClick only delegates to UrlClickListener, so clicks behave exactly as
 * in the parent.
 */
package com.selvimex.core.android.poi.ui;

import android.content.Context;
import android.view.View;

import com.selvimex.core.android.link.UrlClickListener;

public class PoiActionView extends UrlClickListener {

	public PoiActionView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
