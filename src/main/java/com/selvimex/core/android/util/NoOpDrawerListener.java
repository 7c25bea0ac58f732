package com.selvimex.core.android.util;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Implements every DrawerListener callback as an empty method, so subclasses override only the
 * ones they need.
 */
public class NoOpDrawerListener implements DrawerLayout.DrawerListener {

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}
}
