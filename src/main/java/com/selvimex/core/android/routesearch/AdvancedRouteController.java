/*
 * Drives a slide-in panel of route settings: avoid-highway, avoid-ferry and avoid-tollway
 * switches, plus a quickest or shortest toggle. Each change is written through an
 * AdvancedRouteSettingsDAO opened for the current route type. onCreate inflates the layout and
 * looks up every view, so it must run before show, loadSettings or setDismissListener. show opens
 * a DAO, loads its values into the controls, hides the highway and tollway rows for type id 1 and
 * animates the panel in; hide animates it out and closes the DAO. User changes and the add-stop
 * button set a flag that the owning RouteSearchFragment reads and clears.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.resources.ResourceIds;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettings;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettingsDAO;
import com.selvimex.core.android.routesearch.transport.LabeledRouteType;
import com.selvimex.core.android.util.animation.AnimationFactory;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

public class AdvancedRouteController extends InflatedViewController {

	private SwitchCompat mainRoadSwitch;
	private SwitchCompat ferriesSwitch;
	private SwitchCompat tollwaySwitch;
	private View addStopButton;
	private View shareButton;
	private View okButton;
	private ToggleGroupTableLayout routeTypeToggle;
	private View highwaysContainer;
	private View ferriesContainer;
	private View tollwaysContainer;
	private ViewGroup contentArea;

	/**
	 * Opened by show and written by the listeners; it is closed when the hide animation ends or on
	 * destroy.
	 */
	private AdvancedRouteSettingsDAO settingsDao;
	private RouteSearchFragment fragment;
	/**
	 * Set by any switch or toggle change and by the add-stop button; only resetChanged clears it.
	 */
	private boolean settingsChanged;

	/**
	 * Opens the via-route screen for this search and marks the settings changed at once, whether
	 * or not a stop is added later.
	 */
	private View.OnClickListener addStopListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViaRouteFragment.newInstance((BaseFragmentActivity) mContext, fragment);
			settingsChanged = true;
		}
	};
	
	/**
	 * Calls the fragment's toggleAdvancedOptions and then submitSearch, in that order.
	 */
	private View.OnClickListener okListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			fragment.toggleAdvancedOptions();
			fragment.submitSearch();
		}
	};
	
	private View.OnClickListener shareListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			fragment.shareRoute();
		}
	};

	/**
	 * Saves true when the shortest button is checked and false for any other id, such as quickest.
	 */
	private final ToggleGroupTableLayout.OnCheckedChangeListener routeTypeListener = new ToggleGroupTableLayout.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(ToggleGroupTableLayout wheelsSwitch, int i) {
			settingsChanged = true;
			boolean shortest = i == ResourceIds.route_shortest_path_button;
			settingsDao.setRouteType(shortest);
		}
	};

    public AdvancedRouteController(RouteSearchFragment fragment) {
    	super(fragment.getActivity());
    	this.fragment = fragment;
    }
	
	/**
	 * The switches show "allowed" while the DAO stores "avoid", so every value is inverted:
	 * turning the ferries switch on saves avoidFerries as false. The flag is set before the id is
	 * checked, so an id other than the three switches still marks a change but writes nothing.
	 */
	private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			settingsChanged = true;	
			if (buttonView.getId() == ResourceIds.ferries_button) {
				settingsDao.setAvoidFerries(!isChecked);

			} else if (buttonView.getId() == ResourceIds.tollway_button) {
				settingsDao.setAvoidTollways(!isChecked);
			} else if (buttonView.getId() == ResourceIds.main_road_button) {
				settingsDao.setAvoidHighways(!isChecked);
			}

		}
	};

	/**
	 * Passing null detaches the listener, so setChecked calls made in code neither set the flag
	 * nor write to the DAO.
	 */
	private void bindSwitchListener(CompoundButton.OnCheckedChangeListener newListener) {
		mainRoadSwitch.setOnCheckedChangeListener(newListener);
		tollwaySwitch.setOnCheckedChangeListener(newListener);
		ferriesSwitch.setOnCheckedChangeListener(newListener);
	}

    
	/**
	 * Route type id 1 hides the highway and tollway rows and any other id shows them; the ferries
	 * row is never touched here.
	 */
	private void updateContainers(LabeledRouteType routeType){

    	if (routeType.getTypeId() == 1) {
        	highwaysContainer.setVisibility(View.GONE);
        	tollwaysContainer.setVisibility(View.GONE);
		} else {
			highwaysContainer.setVisibility(View.VISIBLE);
	    	tollwaysContainer.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * A new DAO is created on each call, and the listeners write to it until hide or onDestroy
	 * closes it. loadSettings reads through a separate DAO of its own.
	 */
	public void show(LabeledRouteType routeType) {
		settingsDao  = new AdvancedRouteSettingsDAO(routeType);
		loadSettings(routeType);
		updateContainers(routeType);
		Animation slideInAnimation = AnimationFactory.createShowAnimation();
		slideInAnimation.setDuration(300);
		contentArea.startAnimation(slideInAnimation);
		contentArea.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The panel becomes GONE and the DAO closes only when the animation ends, not when hide is
	 * called.
	 */
	public void hide() {
		Animation hideAnimation = AnimationFactory.createHideAnimation();
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				contentArea.setVisibility(View.GONE);
				// The field is still null if hide runs before any show.
				if(settingsDao != null) {
					settingsDao.close();
				}
			}
		});
		contentArea.startAnimation(hideAnimation);
	}

	/**
	 * Says that settings are up to date.
	 */
	public void resetChanged() {
		settingsChanged = false;
	}
	
	public boolean isSettingsChanged() {
		return settingsChanged;
	}
	
	public void setDismissListener(View.OnClickListener dismiss) {
		mView.findViewById(ResourceIds.advanced_options_dismiss_area).setOnClickListener(dismiss);
	}
	
	/**
	 * Reads through a local DAO that shadows the field and is closed at the end. Listeners are
	 * detached while values are set, so loading neither raises settingsChanged nor writes back.
	 * Stored route type 1 selects the shortest button; any other value selects quickest.
	 */
	public void loadSettings(LabeledRouteType routeType){
		AdvancedRouteSettingsDAO settingsDao = new AdvancedRouteSettingsDAO(routeType);
		AdvancedRouteSettings settings = settingsDao.getAdvancedRouteSettings();

		bindSwitchListener(null);
		
		// Each switch shows the inverse of its avoid flag: avoidHighways true leaves the main road
		// switch off.
		mainRoadSwitch.setChecked(!settings.isAvoidHighways());
		ferriesSwitch.setChecked(!settings.isAvoidFerries());
		tollwaySwitch.setChecked(!settings.isAvoidTollways());

		bindSwitchListener(switchListener);

		
		boolean shortest = settings.getRouteType() == 1;
		routeTypeToggle.setOnCheckedChangeListener(null);
		routeTypeToggle.setCheckedToggleButton(shortest ? ResourceIds.route_shortest_path_button : ResourceIds.route_quickest_path_button);
		routeTypeToggle.setOnCheckedChangeListener(routeTypeListener);

		settingsDao.close();
	}
	
	/**
	 * Fills every view field, so it must run before any other method that touches the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		//Inflates the view for what we like
		inflateView(R.layout.advanced_route_layout);
				
		contentArea = (ViewGroup) mView.findViewById(ResourceIds.advanced_options_content_area);
		
		//finds the references for what we use
		routeTypeToggle = (ToggleGroupTableLayout) mView.findViewById(ResourceIds.route_quickest_shortest_toggle_group);
		// Quickest is checked before the listener is attached, so this default writes nothing and
		// sets no flag; loadSettings later replaces it with the stored type.
		routeTypeToggle.setCheckedToggleButton(ResourceIds.route_quickest_path_button);
		routeTypeToggle.setOnCheckedChangeListener(routeTypeListener);
		addStopButton = mView.findViewById(ResourceIds.add_stop_on_route_button);
		addStopButton.setOnClickListener(addStopListener);
		okButton = mView.findViewById(ResourceIds.advanced_options_ok_button);
		okButton.setOnClickListener(okListener);
		
		mainRoadSwitch = (SwitchCompat) mView.findViewById(ResourceIds.main_road_button);
		highwaysContainer = mView.findViewById(ResourceIds.advanced_route_highways_container);
		ferriesSwitch = (SwitchCompat) mView.findViewById(ResourceIds.ferries_button);
		ferriesContainer = mView.findViewById(ResourceIds.advanced_route_ferries_container);
		tollwaySwitch = (SwitchCompat) mView.findViewById(ResourceIds.tollway_button);
		tollwaysContainer = mView.findViewById(ResourceIds.advanced_route_tollways_container);
		bindSwitchListener(switchListener);

		shareButton = mView.findViewById(ResourceIds.share_route_text_view);
		shareButton.setOnClickListener(shareListener);
	}
	
	/**
	 * Closes the DAO from the last show, if there was one, before the base class teardown.
	 */
	@Override
	public void onDestroy() {
		if(settingsDao != null) {
			settingsDao.close();
		}
		super.onDestroy();
	}
	
	
	
	/**
	 * Returns null; the view comes from inflateView during onCreate instead.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
}
