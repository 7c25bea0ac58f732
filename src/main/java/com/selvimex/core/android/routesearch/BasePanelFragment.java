/*
 * Fragment base for panels that pair a list with the map. It creates a MapListScrollBinder sized
 * by the panel height dimension, registers it as a controller, attaches it to the list once the
 * view exists, and hands result callbacks to the map controller's runWhenReady.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.View;


import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.map.scroll.MapListScrollBinder;

public abstract class BasePanelFragment extends com.selvimex.core.android.controller.BaseFragment {

	protected MapListScrollBinder stationAdapter;
	protected int panelHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		//View initialization
		this.panelHeight = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.public_station_panel_height);

		// The height is read in pixels from the dimension resource; the binder is created and
		// added before super.onCreate runs.
		stationAdapter = new MapListScrollBinder(getActivity(), 4, panelHeight);
		addController(stationAdapter);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//View binding
		stationAdapter.attachScrollListener(getListView());
	}

	@Override
	public void onResult(final Callback callback) {
		stationAdapter.getMapController().runWhenReady(callback, true);
	}

}
