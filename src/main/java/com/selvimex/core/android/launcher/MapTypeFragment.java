/*
 * newInstance both creates the fragment and commits it into the launcher container, so callers
 * need not add it themselves. On creation it installs a MenuContentFragment over its own layout.
 * Once the view exists, it wires a MapLayerController to the layer selection panel inside that
 * layout.
 */
package com.selvimex.core.android.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.R;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseContentFragment;
import com.selvimex.core.android.launcher.menu.MapLayerController;
import com.selvimex.core.android.map.MapActivity;

import app.resources.ResourceIds;
import core.selvimex.com.view.maplayerselect.MapLayerSelectionPanel;

/**
 * Launcher page for choosing the map type (layer).
 */
public class MapTypeFragment extends BaseContentFragment {

	public static MapTypeFragment newInstance(BaseFragmentActivity activity) {
		MapTypeFragment fragment = new MapTypeFragment();
		// commitAllowingStateLoss does not throw after the activity has saved its state, but the
		// change can then be lost if the activity is restored. The tag lets the fragment be found
		// again later.
		activity.getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.menu_fragments_enter_animation, R.anim.menu_fragments_exit_animation)
				.replace(ResourceIds.sliding_menu_behind_layout_launcher_container, fragment, "MAP_TYPE_FRAGMENT")
				.commitAllowingStateLoss();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host must be a MapActivity. The content fragment is set before super.onCreate so the
		// base class already has it when its own onCreate runs.
		setContentFragment(new MenuContentFragment((MapActivity) getActivity(), R.layout.map_type_fragment_layout));
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The layout must contain a MapLayerSelectionPanel with the id map_layer_selection.
		MapLayerController layerController = new MapLayerController(getActivity(),
				(MapLayerSelectionPanel) rootView.findViewById(ResourceIds.map_layer_selection));
		layerController.setupLayerPanel();
		// addController hands the controller over to the base fragment.
		addController(layerController);
		return rootView;
	}
}
