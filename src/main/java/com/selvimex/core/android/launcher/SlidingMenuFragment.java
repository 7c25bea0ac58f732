/*
 * Shows the launcher's sliding menu. A static helper swaps this fragment into the menu container,
 * and each created view embeds the activity's shared launcher menu controller view inside a scroll
 * view. A location helper is created on every resume and stopped on every pause.
 */
package com.selvimex.core.android.launcher;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.BaseContentFragment;
import com.selvimex.core.android.launcher.menu.LauncherMenuController;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.map.MapActivity;

import app.resources.ResourceIds;

public class SlidingMenuFragment extends BaseContentFragment {

	private LauncherMenuController mapContainer;
	
	/**
	 * Replaces whatever fragment is in the menu container, under a fixed tag;
	 * commitAllowingStateLoss lets the swap run even after the activity has saved its state, but
	 * the change can then be lost if the activity is restored.
	 */
	public static final SlidingMenuFragment showSlidingMenu(BaseFragmentActivity activity, boolean animate) {
		SlidingMenuFragment fragment = new SlidingMenuFragment();
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		if (animate) {
			transaction.setCustomAnimations(R.anim.menu_list_fragment_enter_animation, R.anim.menu_list_fragment_exit_animation);
		}
		transaction.replace(ResourceIds.sliding_menu_behind_layout_launcher_container, fragment, "SLIDING_MENU_FRAGMENT");
		transaction.commitAllowingStateLoss();
		return fragment;
	}

	private LocationServiceHelper locationTracker;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getActivity must already return a MapActivity here or the cast throws; the content
		// fragment is set before the base onCreate runs.
		setContentFragment(new MenuContentFragment((MapActivity) getActivity(), R.layout.sliding_menu_fragment_layout));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The controller is looked up once per fragment instance; its view is added to each new
		// view, so a view recreated from the back stack or an attach shows the menu too.
		if (mapContainer == null) {
			mapContainer = ((MapActivity)getActivity()).getLauncherMenuController();
		}
		// An Android view can have only one parent, so the shared menu view is detached from its
		// previous scroll view before it is added again.
		mapContainer.detachViewFromParent();
		ScrollView scrollView = (ScrollView)rootView.findViewById(ResourceIds.menu_scroll_view);
		scrollView.addView(mapContainer.getView());
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getLoaderManager().destroyLoader(0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Relies on onResume having created the helper; each resume builds a new one, so each
		// pause stops only the latest.
		locationTracker.stop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		locationTracker = new LocationServiceHelper(getActivity());
	}

}
