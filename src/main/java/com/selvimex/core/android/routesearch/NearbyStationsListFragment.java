/*
 * Lists the stops stored for one nearby station and opens a station-detail fragment when a stop is
 * tapped. newInstance packs station id, location, back label and container id into the arguments
 * and replaces the container's content on the back stack. onCreate loads the stops from the trip
 * database and rebuilds the location, and onResume creates the list adapter once. While resumed,
 * the fragment broadcasts, keyed by station id, that the station should be shown on the map, and
 * on pause that it should be removed.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.hafas.adapter.HafasAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.NearbyStationsAdapter;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;

import java.sql.SQLException;
import java.util.List;

public class NearbyStationsListFragment extends BasePanelFragment {

    /**
     * Created in onCreate; its helper backs stopQueryHelper.
     */
    private TripDatabaseController databaseController;
    Typeface typeface;
    private NearbyStationsAdapter adapter;
    private HafasLocationListQueryHelper stopQueryHelper;
    /**
     * Loaded once in onCreate; null when the query failed, and passed to the adapter as it is.
     */
    private List<StopLocation> stops;
    private Location location;
    private RouteTopButtonBarController contentController;

    /**
     * The key must match the one used in newInstance and in sendStationBroadcast.
     */
    private long getStationId() {
        return getArguments().getLong("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id");
    }

    /**
     * Bundle.getDouble gives 0.0 for a missing key, so missing arguments yield a location at 0,0.
     */
    private Location getStationLocation() {
        Bundle extras = getArguments();
        double lat = extras.getDouble("com.selvimex.core.android.routesearch.public_nearby_station_latitude");
        double lng = extras.getDouble("com.selvimex.core.android.routesearch.public_nearby_station_longitude");
        Location location = new LookupLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * On SQLException the failure is logged and null is returned instead of a list.
     */
    private List<StopLocation> loadStops() {
        try {
            // Keeps the SQLException catch below legal.
            if (false) {
                throw (SQLException) null;
            }
            return stopQueryHelper.getStopLocationsById(getStationId());
        } catch (SQLException e) {
            CoreLog.info("CORE_PUBLIC_NEARBY_STATIONS_FRAGMENT", "Failed to get stops nearby from database");
        }
        return null;
    }

    /**
     * Removing the result fragment and replacing rootContainer happen in one transaction, added to
     * the back stack under the tag, so going back restores the earlier content. The container id
     * is kept in the arguments so that the detail fragment opens in the same container.
     */
    public static NearbyStationsListFragment newInstance(BaseFragmentActivity activity, int rootContainer, Location location, long stationId, String backLabel) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setBreadCrumbTitle(StringIds.public_nearby_stations_fragment_breadcrumb_title);

        NearbyStationsListFragment fragment = new NearbyStationsListFragment();
        Bundle args = new Bundle();
        args.putLong("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", stationId);
        args.putDouble("com.selvimex.core.android.routesearch.public_nearby_station_latitude", location.getLatitude());
        args.putDouble("com.selvimex.core.android.routesearch.public_nearby_station_longitude", location.getLongitude());
        args.putString("com.selvimex.core.android.routesearch.public_nearby_station_back_label", backLabel);
        args.putInt("com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID", rootContainer);
        fragment.setArguments(args);

        FragmentTransactions.removeResultFragment(transaction, fm);
        transaction.replace(rootContainer, fragment, "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID");

        activity.commitWithBackStack(transaction, "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID");

        return fragment;
    }

    /**
     * LocalBroadcastManager delivers only inside this app's process; receivers get the station id
     * under the same key as the arguments.
     */
    private void sendStationBroadcast(String action) {
        Intent nearbyIntent = new Intent();
        nearbyIntent.setAction(action);
        nearbyIntent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.public_nearby_station_id", getStationId());

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(nearbyIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // databaseController must exist before its getHelper is used for stopQueryHelper below,
        // and stopQueryHelper must exist before loadStops.
        addController(databaseController = new TripDatabaseController(getActivity()));
        addController(contentController = new RouteTopButtonBarController(getActivity()));
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/seanavigation.ttf");
        stopQueryHelper = new HafasLocationListQueryHelper(databaseController.getHelper());
        stops = loadStops();
        location = getStationLocation();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.public_nearby_stations, container, false);

        stationAdapter.setHeaderView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the adapter reference when the fragment is destroyed.
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paired with the show broadcast in onResume, so the station is on the map only while this
        // fragment is resumed.
        sendStationBroadcast("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_REMOVE_FROM_MAP_BROADCAST_ACTION");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendStationBroadcast("com.selvimex.core.android.map.PublicStationsMapController.PUBLIC_NEARBY_STATIONS_SHOW_ON_MAP_BROADCAST_ACTION");
        // The adapter is built only on the first resume; later resumes keep it, and the stops from
        // onCreate are not reloaded.
        if (getListAdapter() == null) {
            adapter = new NearbyStationsAdapter(getActivity(), stops, typeface, location);
            setListAdapter(adapter);
            adapter.setOnHafasItemClickedListener(itemClickListener);
        }
        stationAdapter.getMapController().showView(4, null);

    }

    /**
     * The stop is taken from the adapter by position, and the detail fragment opens only after the
     * map controller reports onDone.
     */
    private HafasAdapter.OnHafasItemClickedListener itemClickListener = new HafasAdapter.OnHafasItemClickedListener() {
        @Override
        public void onItemClicked(long id, int position) {
            final StopLocation stop = (StopLocation) adapter.getItem(position);
            stationAdapter.getMapController().showResultsAndUpdate(new Callback() {
                @Override
                public void onDone() {
                    PublicStationDetailFragment.newInstance((BaseFragmentActivity) getActivity(),
                            getArguments().getInt("com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID"), stop.getId());
                }
            }, false, false);
        }
    };
}
