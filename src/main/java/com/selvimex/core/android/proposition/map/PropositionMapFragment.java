/*
 * Builds on BaseMapFragment for the proposition screens. newInstance swaps the fragment into the
 * activity's map container, tags it, adds it to the back stack and returns it at once. The
 * fragment supplies a single event handler, hides controls once its view exists, and ignores pan
 * and camera callbacks.
 */
package com.selvimex.core.android.proposition.map;

import com.selvimex.core.android.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;


import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.map.BaseMapFragment;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.map.myvr.model.CameraPositionChangeOptions;
import com.selvimex.core.android.proposition.activity.PropositionActivity;

/**
 * Map fragment shown in the proposition screens, with touch and map controls disabled.
 */
public class PropositionMapFragment extends BaseMapFragment<PropositionActivity>{

	/**
	 * A single instance is created with the fragment and returned on every createEventHandler
	 * call.
	 */
	private EventHandler mapState = new EventHandler();

	public PropositionMapFragment() {

	}

	public static PropositionMapFragment newInstance(BaseFragmentActivity activity) {
		FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
		PropositionMapFragment fragment = new PropositionMapFragment();
		// replace removes any fragment already in the container before adding this one.
		fragmentTransaction.replace(app.resources.ResourceIds.map_fragment_container, fragment, "com.selvimex.core.android.map.MapFragment");
		fragmentTransaction.addToBackStack("MAP_FRAGMENT");
		// commit is asynchronous, so the returned fragment has not yet run onCreate or created its
		// view.
		fragmentTransaction.commit();

		return fragment;
	}

	@Override
	protected EventHandler createEventHandler() {
		return mapState;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Context context = getActivity().getApplicationContext();
		// Built from the application context, which outlives the hosting activity.
		scaleHelper = new MapPreferences(context);
	}

	@Override
	protected boolean resolveControlsVisibility(boolean locationModeEnabled, PropositionActivity activity) {
		// Hides the scale, shows the controls with a bottom margin and returns true; onViewCreated
		// later hides the controls again.
		scaleView.setVisibility(View.GONE);
		controlsView.setVisibility(View.VISIBLE);
		setControlsHeight(R.dimen.select_address_user_location_bottom_margin);
		return true;
	}

	@Override
	protected void onMapPanned(float x, float y) {

	}

	@Override
	protected void onCameraMoved(int reason, CameraPositionChangeOptions options, boolean skipAnimation) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The base view setup must run first so the controls exist before they are hidden.
		super.onViewCreated(view, savedInstanceState);
		//disable controls
		setControlsVisible(false);
	}

	@Override
	protected boolean isTouchEnabled() {
		// Returning false disables touch handling in the base map fragment.
		return false;
	}
}
