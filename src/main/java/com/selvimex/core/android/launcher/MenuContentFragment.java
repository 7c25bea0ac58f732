/*
 * A controller tied to a map activity that inflates a shared launcher frame, places a
 * caller-chosen layout inside its content container and makes the frame's containers swallow taps.
 * The content layout id is fixed at construction and used each time the view is created.
 */
package com.selvimex.core.android.launcher;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.BaseController2;
import com.selvimex.core.android.map.MapActivity;

import app.resources.ResourceIds;

public class MenuContentFragment extends BaseController2 {

	private int layoutResId;
	
	public MenuContentFragment(MapActivity activity, int layoutResId) {
		super(activity);
		this.layoutResId = layoutResId;
		activity.getLauncherPanelController();
	}
	
	private void bindClickListeners(View rootView) {		
		// Both ids must exist in launcher_fragment; findViewById returns null otherwise and
		// setting the listener would throw.
		View activeSelectionContainer = rootView.findViewById(ResourceIds.active_launcher_selection_container);
		View menuContentContainer = rootView.findViewById(ResourceIds.menu_content_container);
		activeSelectionContainer.setOnClickListener(emptyClickListener);
		menuContentContainer.setOnClickListener(emptyClickListener);
	}
	
	private void addContentLayout(View rootView, LayoutInflater inflater, ViewGroup container) {
		ViewGroup contentHolder = (ViewGroup)rootView.findViewById(ResourceIds.menu_content_container);
		// Passing the container gives the inflated layout its layout params, while false keeps it
		// from being attached there; it is added to the content holder instead.
		contentHolder.addView(inflater.inflate(layoutResId, container, false));
	}
	
	private View.OnClickListener emptyClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//Do nothing, not even bubble up
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomAnimation(R.anim.slide_out_to_left);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.launcher_fragment, container, false);
		// Content is inserted before listeners are bound, and both steps look up views in the
		// newly inflated frame.
		addContentLayout(rootView, inflater, container);
		bindClickListeners(rootView);
		return rootView;
	}

	public void setCustomAnimation(int resource) {
		// No custom animation is applied.
	}
	
}
