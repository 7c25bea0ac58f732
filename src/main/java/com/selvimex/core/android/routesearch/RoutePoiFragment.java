/*
 * Shows the steps of a route search as a gallery of instruction pages, with a two-digit step
 * number and leading and trailing arrow buttons, and sends the selected step's coordinates to the
 * map by local broadcast. The instructions are read from a bound RouteSearchService. The gallery
 * is refilled when the service is connected on resume, or when a route search broadcast with state
 * 1 arrives. The selected step lives in instructionIndex, which starts from the fragment argument.
 * That index and the service's search intent are saved with the instance state, so a restored
 * fragment restarts the same search on resume.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.ActiveHolder;
import com.selvimex.core.android.controller.BaseFragment;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.routesearch.model.RouteFlag;
import com.selvimex.core.android.search.service.RouteSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.shared.object.service.ServiceBinder;

import app.resources.ResourceIds;

public class RoutePoiFragment extends BaseFragment {
	
	/**
	 * Posted through runWhenConnected, so the service is bound before the instructions are read.
	 */
	private Runnable routeSearchRefresher = new Runnable() {
		
		@Override
		public void run() {
			updateInstructionAdapter();
		}
	};

	/**
	 * Set only from saved state, or captured from the service in onSaveInstanceState.
	 */
	private Intent routeSearchIntent;
    protected ServiceBinder<RouteSearchService> routeSearchServiceConnection;

	private Gallery instructionGallery;
	private View arrowLeading;
	private View arrowTrailing;
	/**
	 * onCreate uses -1 to mean that no saved index was found.
	 */
	private int instructionIndex;
	
	/**
	 * Reads the current selection first, so arrows and swipes share one index. The leading arrow
	 * steps back but not below 0. Any other view steps forward only while a next feature exists;
	 * for example, with 5 features at index 4, 5 > 5 fails and the index stays. If the
	 * instructions are unavailable, the index is left as read.
	 */
	private View.OnClickListener arrowClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			instructionIndex = instructionGallery.getSelectedItemPosition();
			
			if (v.getId() == ResourceIds.route_detail_arrow_leading) {
				if (instructionIndex > 0) {
					instructionIndex--;
				}
			} else {
                try {
                    if (getRouteInstructionFeatures().length > instructionIndex + 1) {
                        instructionIndex++;
                    }
                } catch ( MissingAPIPropertyException e ) {
                }
			}
			
			instructionGallery.setSelection(instructionIndex, true);
		}
	};

	/**
	 * Keeps the index, the number label and the map marker in step with the page shown.
	 */
	private AdapterView.OnItemSelectedListener gallerySelectionListener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            instructionIndex = position;
            showInstructionNumber(position);
            sendPoiToMap(position);
        }

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }

	};
    private TextView instructionNumberView;

    /**
     * Throws when the service is not in location search mode; every caller catches this and leaves
     * its view or the map unchanged.
     */
    private RouteInstructions.Feature[] getRouteInstructionFeatures() throws MissingAPIPropertyException {
        RouteSearchService service = routeSearchServiceConnection.getService();
        if (!service.isLocationSearch()) {
            throw new MissingAPIPropertyException("No route instructions");
        }
        return service.getResponse().getConcatinatedInstructionFeatures();
    }

    private void onRouteSearchReceived(Intent intent) {
		final int searchState = SearchErrors.getSearchState(intent);

		// Other states leave the gallery as it is.
		if (searchState == 1) {
			routeSearchServiceConnection.runWhenConnected( routeSearchRefresher );
		}
		
	}


    /**
     * Registered on the activity in onResume and unregistered in onPause.
     */
    private final BroadcastReceiver routeSearchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals("com.selvimex.core.android.search.ROUTE_SEARCH")) {
                onRouteSearchReceived(intent);
            }
        }
    };



	private void updateInstructionAdapter() {
		try {
			// A new adapter resets the gallery's selection, so the saved index is applied again
			// right after.
			instructionGallery.setAdapter(new ArrayAdapter<>(getActivity(),
					R.layout.route_instruction_page, ResourceIds.route_detail_instruction, getRouteInstructionFeatures()));
            instructionGallery.setSelection(instructionIndex);
		} catch (MissingAPIPropertyException e) {
		}
	}
	
	/**
	 * Removes the data fragment, then replaces the container and commits with a back stack entry.
	 * The starting step is passed as an argument that onCreate reads when no saved index exists.
	 */
	public static RoutePoiFragment newInstance(BaseFragmentActivity parent, int containerId, int instructionNumber) {

		// Begin fragment transaction
		FragmentManager fragmentManager = parent.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Create the fragment
		RoutePoiFragment fragment = new RoutePoiFragment();

		FragmentTransactions.removeDataFragment(transaction, fragmentManager);

		transaction.replace(containerId, fragment, "com.selvimex.core.android.routesearch.RoutePOIFragment");

		// Commit the fragment
		parent.commitWithBackStack(transaction, "com.selvimex.core.android.routesearch.RoutePOIFragment");	
		
		putInstructionArgument(fragment, instructionNumber);
		
		return fragment;
	}

    /**
     * Sends the feature's first two coordinate values as a waypoint together with a one-based
     * number; position 0 is sent as 1, which matches the "01" label.
     */
    private void sendPoiToMap(int position) {
        try
        {
            Double[] coordinates = getRouteInstructionFeatures()[position].getGeometry().getCoordinates();


            Intent sendPOIIntent = new Intent();
            sendPOIIntent.setAction("com.selvimex.core.android.routesearch.DISPLAY_ROUTE_POI_ON_MAP");

            new Waypoint(coordinates[0], coordinates[1]).writeWaypointToIntent(sendPOIIntent);
            sendPOIIntent.putExtra("com.selvimex.core.android.routesearch.ROUTE_POI_NUMBER_KEY", position + 1);

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(sendPOIIntent);
        }
        catch (MissingAPIPropertyException e)
        {
            CoreLog.error("CORE_ROUTE_POI_FRAGMENT", "route location had no coordinates");
        }


    }

    private static void putInstructionArgument(RoutePoiFragment fragment, int instructionNumber) {
		Bundle args = new Bundle();
		
		args.putInt("com.selvimex.core.android.routesearch.RouteInstructionNumber", instructionNumber);
		
		fragment.setArguments(args);
	}
	
	private void showInstructionNumber(int instructionNumber) {
        // Let the instruction number start from "01", "02", etc...
		instructionNumberView.setText(String.format("%02d", instructionNumber + 1));
	}

    /**
     * Called from onResume; it must be paired with unregisterRouteSearchReceiver, because
     * unregistering a receiver that is not registered throws.
     */
    public void registerRouteSearchReceiver() {
        IntentFilter filter = new IntentFilter();

        // The filter's action is the route search action
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");

        // Registers the receiver with the system
        getActivity().registerReceiver(routeSearchReceiver, filter);
    }

    public void unregisterRouteSearchReceiver() {

        // Unregister receiver
        getActivity().unregisterReceiver(routeSearchReceiver);
    }

    /**
     * The index comes from saved state first, then falls back to the argument.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instructionIndex = -1;

		if (savedInstanceState != null) {
			routeSearchIntent = savedInstanceState.getParcelable("com.selvimex.core.android.routesearch.POIFragmentRouteSearchIntentBundleKey");
			instructionIndex = savedInstanceState
					.getInt("com.selvimex.core.android.routesearch.RouteInstructionNumberSaveInstanceKey", -1);
		}
		
		if (instructionIndex == -1) {
			// Bundle.getInt returns 0 when the argument is absent.
			instructionIndex = getArguments().getInt("com.selvimex.core.android.routesearch.RouteInstructionNumber");
		}

        routeSearchServiceConnection = new ServiceBinder(getActivity(),
                new Intent(getActivity(), RouteSearchService.class) );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent, so the root's layout parameters from the XML are not applied.
		View view = inflater.inflate(R.layout.route_poi_fragment_layout, null);

		instructionNumberView = (TextView) view.findViewById(ResourceIds.route_detail_number);
		arrowLeading = view.findViewById(ResourceIds.route_detail_arrow_leading);
		arrowTrailing = view.findViewById(ResourceIds.route_detail_arrow_trailing);

		instructionGallery = (Gallery) view.findViewById(ResourceIds.route_instruction_view_pager);
		instructionGallery.setOnItemSelectedListener(gallerySelectionListener);

        arrowLeading.setOnClickListener(arrowClickListener);
        arrowTrailing.setOnClickListener(arrowClickListener);
		return view;
	}
	
	/**
	 * Unbinds the service and posts RouteFlag(false) on the event bus once the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        routeSearchServiceConnection.unbind();
        CoreApplication.getEventBus().post(new RouteFlag(false));
	}
	
	@Override
	public void onPause() {
		super.onPause();
        // Drops a refresh still waiting for the connection, so nothing touches the views while the
        // fragment is paused.
        routeSearchServiceConnection.cancelRunWhenConnected( routeSearchRefresher );

        unregisterRouteSearchReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// After a restore, the saved intent restarts the search, and its result broadcast refills
		// the gallery. Otherwise the current result is shown once the service is connected.
		if (routeSearchIntent != null) {
			RouteSearchService.startRouteSearchService(getActivity(), routeSearchIntent);
		} else {
            routeSearchServiceConnection.runWhenConnected( routeSearchRefresher );
        }

        registerRouteSearchReceiver();
	}
	
	/**
	 * The search intent is read from the service only if it is connected at save time; otherwise
	 * only the index is saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (routeSearchIntent == null) {
			RouteSearchService service = routeSearchServiceConnection.getService();
			if (service != null) {
				routeSearchIntent = service.getSearchIntent();
			}
		}
		
		if (routeSearchIntent != null) {
			outState.putParcelable("com.selvimex.core.android.routesearch.POIFragmentRouteSearchIntentBundleKey", routeSearchIntent);
		}
		outState.putInt("com.selvimex.core.android.routesearch.RouteInstructionNumberSaveInstanceKey", instructionIndex);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Posts ActiveHolder(true) on the event bus each time the fragment starts.
		CoreApplication.getEventBus().post(new ActiveHolder(true));
	}
}
