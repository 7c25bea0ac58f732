/*
 * Runs the transport type toggle group (car, public and, where enabled, bike) and a date and time
 * button that is visible only for public transport. onCreate inflates the layout, removes toggles
 * disabled in resources, checks the last stored transport type and restores the date selection. It
 * attaches the change listener last, so this initial check is not treated as a user change. Each
 * later toggle notifies the listener, shows or hides the time button, clears the map route for
 * public and bike, stores the type and sets routeTypeChanged for callers to read and reset. The
 * time button opens a picker whose result is kept and passed to the listener.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import app.resources.BoolResources;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;
import com.selvimex.core.android.routesearch.toggle.RouteToggleMap;
import com.selvimex.core.android.routesearch.transport.BikeRouteType;
import com.selvimex.core.android.routesearch.transport.CarRouteType;
import com.selvimex.core.android.routesearch.transport.PublicRouteType;
import com.selvimex.core.android.routesearch.transport.RouteType;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RouteTypeController extends InflatedViewController {

    /**
     * Translates between toggle button ids and RouteType objects in both directions.
     */
    private RouteToggleMap routeTypeMapper = new RouteToggleMap();

    private ToggleGroupTableLayout routeToggleGroup;

    private Button timeControlButton;

    /**
     * Callbacks for the owner; each toggle calls exactly one of the selection methods, and a
     * picked time calls onDateSelected.
     */
    public static interface RouteTypeListener {
        public void onBikeRouteSelected();
        public void onCarRouteSelected();
        public void onPublicRouteSelected();
        public void onDateSelected(Date date);
    }

    private RouteTypeListener routeTypeListener;
    private LookupSettings routeTypeStore;
    private DateTimeSelection selectedDateTime;

    /**
     * Runs the UI reaction first, then stores the type only when the mapper knows the id, marking
     * the change for isRouteTypeChanged.
     */
    private ToggleGroupTableLayout.OnCheckedChangeListener toggleChangeListener = new ToggleGroupTableLayout.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(ToggleGroupTableLayout view, int checkedId) {
            onRouteToggled(checkedId);

            RouteType selectedType = routeTypeMapper.typeForId(checkedId);
            if (selectedType != null) {
                getRouteTypeStore().setLastTransportType(selectedType);
                routeTypeChanged = true;
            }
            
        }

    };

    /**
     * Seeds the picker with the current selection; mContext must be a FragmentActivity for the
     * cast to succeed.
     */
    private View.OnClickListener timeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DateTimePickerFragment pickerFragment = DateTimePickerFragment.newInstance(selectedDateTime);
            pickerFragment.setListener(dateTimeListener);
            pickerFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dateAndTimePicker");

        }
    };

    /**
     * Keeps the picked selection, so it is saved and reused the next time the picker opens.
     */
    private DateTimePickerDialog.OnDateTimeSetListener dateTimeListener = new DateTimePickerDialog.OnDateTimeSetListener() {

        @Override
        public void onDateTimeSet(DateTimeSelection selection) {
            selectedDateTime = selection;
            if (routeTypeListener != null)
                routeTypeListener.onDateSelected(selection.getDate());
            updateTimeButtonText();
        }
    };

	/**
	 * Set by each user toggle that maps to a type; only resetRouteTypeChanged clears it.
	 */
	private boolean routeTypeChanged = false;


	public RouteTypeController(Context context) {
		super(context);
	}

    /**
     * Local broadcast sent on resume and on public or bike selection; car selection does not send
     * it.
     */
    private void clearRouteOnMap() {
        Intent clearRouteBroadcast = new Intent();
        clearRouteBroadcast.setAction("com.selvimex.core.android.map.ClearRoute");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(clearRouteBroadcast);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateView(R.layout.route_private_public_toggle_layout);
        timeControlButton = ((Button) mView.findViewById(ResourceIds.public_time_control_button));
        timeControlButton.setOnClickListener(timeClickListener);
		
		routeToggleGroup = ((ToggleGroupTableLayout) mView.findViewById(ResourceIds.public_private_toggle_group));

        timeControlButton = ((Button) mView.findViewById(ResourceIds.public_time_control_button));

        // Must run before the stored type is checked, so toggles disabled in resources are gone
        // first.
        removeUnavailableToggles();

        routeTypeStore = new LookupSettings(mContext);
		RouteType transportType = routeTypeStore.getLastTransportType();

        int toggleId = routeTypeMapper.idForType(transportType);

		routeToggleGroup.setCheckedToggleButton(toggleId);


        // A restored selection needs its text on the button; a new one starts as
        // DateTimeSelection(true).
        if (savedInstanceState != null) {
            selectedDateTime = DateTimeSelection.fromBundle(savedInstanceState);
            updateTimeButtonText();
        } else {
            selectedDateTime = new DateTimeSelection(true);
        }

        // Uses the toggle checked above to decide whether the time button shows.
        updateTimeButtonVisibility();

		routeToggleGroup.setOnCheckedChangeListener(toggleChangeListener);
	}

    /**
     * Clears the listener and the store; getRouteTypeStore creates a new store if one is needed
     * later.
     */
    @Override
	public void onDestroy() {
		routeTypeListener = null;
		routeTypeStore = null;
		super.onDestroy();
	};

    @Override
    public void onResume() {
        super.onResume();
        clearRouteOnMap();
    }

    private void hideTimeButton() {
        timeControlButton.setVisibility(View.GONE);
    }

	boolean isBikeRouteSelected() {
		return routeToggleGroup.getCheckedToggleButtonId() == ResourceIds.bike_route_toggle_button;
	}

    boolean isCarRouteSelected() {
        return routeToggleGroup.getCheckedToggleButtonId() == ResourceIds.car_route_toggle_button;
    }

	/**
	 * Unlike public and bike, car selection does not clear the map route.
	 */
	private void selectCarRoute() {
		if (routeTypeListener != null) {
			routeTypeListener.onCarRouteSelected();
        }

        hideTimeButton();
	}

    private void selectBikeRoute() {
        if (routeTypeListener != null)
            routeTypeListener.onBikeRouteSelected();

        hideTimeButton();
        clearRouteOnMap();
    }

    boolean isPublicRouteSelected() {
        return routeToggleGroup.getCheckedToggleButtonId() == ResourceIds.public_route_toggle_button;
    }

    boolean isPrivateRouteSelected() {
		// True for bike or car, so it is false when no toggle is checked.
		return isBikeRouteSelected() || isCarRouteSelected();
	}


	/**
	 * Ids that match none of the three buttons are ignored.
	 */
	private void onRouteToggled(int toggleId) {
		if (toggleId == ResourceIds.car_route_toggle_button) {
			selectCarRoute();
		} else if (toggleId == ResourceIds.public_route_toggle_button) {
			selectPublicRoute();
        } else if (toggleId == ResourceIds.bike_route_toggle_button) {
            selectBikeRoute();
        }
	}

    private void selectPublicRoute() {
        if (routeTypeListener != null)
            routeTypeListener.onPublicRouteSelected();

        showTimeButton();
        clearRouteOnMap();
    }

    private void updateTimeButtonVisibility() {
        if (isPublicRouteSelected()) {
            showTimeButton();
        } else {
            hideTimeButton();
        }
    }

    /**
     * A removed toggle no longer exists in the row, so the matching is...Selected check can never
     * be true.
     */
    private void removeUnavailableToggles() {
        TableRow toggles = (TableRow) routeToggleGroup.findViewById(ResourceIds.toggle_group_row);

        Resources resources = mContext.getResources();

        if (!resources.getBoolean(BoolResources.routesearch_settings_public_transport_enabled)) {
            toggles.removeView(toggles.findViewById(ResourceIds.public_route_toggle_button));
        }

        if (!resources.getBoolean(BoolResources.routesearch_settings_bike_transport_enabled)) {
            toggles.removeView(toggles.findViewById(ResourceIds.bike_route_toggle_button));
        }
    }

    private void showTimeButton() {
        timeControlButton.setVisibility(View.VISIBLE);
        // The text is refreshed on each show, so a selection made while the button was hidden is
        // displayed.
        updateTimeButtonText();
    }

    private void updateTimeButtonText() {
        if (selectedDateTime.isNow()) {
            timeControlButton.setText(StringIds.time_now);
        } else {
            // For example, 5 March at 14:07 is shown as "05/03 14:07"; the year is left out.
            String dateText = (new SimpleDateFormat("dd/MM HH:mm")).format(getSelectedDateTime().getDate());
            timeControlButton.setText(dateText);
        }
    }
	
	public void setRouteTypeListener(RouteTypeListener listener) {
		this.routeTypeListener = listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		// The view is built by inflateView in onCreate rather than here.
		return null;
	}
	
	/**
	 * Created lazily, because onDestroy nulls the field while toggle callbacks may still need it.
	 */
	LookupSettings getRouteTypeStore() {
		if (routeTypeStore == null) {
			routeTypeStore = new LookupSettings(mContext);
		}
		
		return routeTypeStore;
	}
	
	void resetRouteTypeChanged() {
		this.routeTypeChanged = false;
	}
	
	/**
	 * Creates the route type object for the currently selected kind of transportation.
	 */
	RouteType createRouteTypeRecord() {
		// Car is the fallback whenever neither public nor bike is checked, including when nothing
		// is checked.
		return (isPublicRouteSelected() ? new PublicRouteType()
                  : (isBikeRouteSelected() ? new BikeRouteType() : new CarRouteType()));
	}

	boolean isRouteTypeChanged() {
		return routeTypeChanged;
	}
	
	/**
	 * Does nothing without a context; otherwise it checks the car toggle and stores car as the
	 * last transport type.
	 */
	void resetToCarRoute() {
		final Context context = mContext;
		
		if (context == null) {
			return;
		}
		
		routeToggleGroup.setCheckedToggleButton(ResourceIds.car_route_toggle_button);
		
		getRouteTypeStore().setLastTransportType(new CarRouteType());
	}

    public DateTimeSelection getSelectedDateTime() {
        return selectedDateTime;
    }
}
