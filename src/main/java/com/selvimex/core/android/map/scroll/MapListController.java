/*
 * Connects list scroll callbacks to the application event bus and places a header view in the
 * hosting MapActivity's sliding panel controller. Each scroll callback posts a fresh BooleanPair
 * with its own flag combination, so subscribers can tell top, release and bottom apart. onCreate
 * sets a pending-restore mark. onActivityCreated later fetches the panel controller, refreshes the
 * item when that mark is set, clears it and selects the header view at the stored offset.
 */
package com.selvimex.core.android.map.scroll;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.generic.flags.BooleanPair;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.panel.SlidingPanelController;
import com.selvimex.core.android.widget.gesture.ScrollStateTracker;

public class MapListController extends BaseController2 implements ScrollStateTracker.ScrollStateListener {

	private View headerView;
	private boolean pendingRestore;
	private int offset;
	private SlidingPanelController mapController;
	private final int itemId;


	public MapListController(final Context context, int itemId, int offset) {
		super(context);
		this.itemId = itemId;
		this.offset = offset;
	}

	@Override
	public void onTopReached() {
		BooleanPair bp = new BooleanPair(false,true);
		CoreApplication.getEventBus().post(bp);
	}

	@Override
	public void onListReleased() {
		BooleanPair bp = new BooleanPair(true,false);
		CoreApplication.getEventBus().post(bp);
	}

	@Override
	public void onBottomReached() {
		BooleanPair bp = new BooleanPair(true,true);
		CoreApplication.getEventBus().post(bp);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hosting context must be a MapActivity, or this cast throws ClassCastException.
		mapController = ((MapActivity) mContext).getSlidingPanelController();
		if (pendingRestore) {
			mapController.refreshView(itemId);
		}
		pendingRestore = false;
		// Runs on every call, so setHeaderView must already have been called for the intended view
		// to be passed.
		mapController.selectView(headerView, itemId, offset);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// We don't create a view
		return null;
	}
	
	public SlidingPanelController getMapController() {
		return mapController;
	}


	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pendingRestore = true;
	}

	public void setMapPosition(int containerHeight) {
		// mapController is null until onActivityCreated has run, so calling this earlier throws
		// NullPointerException.
		mapController.scrollCurrentTo(containerHeight);		
	}
}
