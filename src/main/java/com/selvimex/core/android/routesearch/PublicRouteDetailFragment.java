/*
 * Shows the details of one stored public-transport trip: a header with the start and end place,
 * their times, dates and the total duration, above a list of the trip's legs. The trip id travels
 * in the fragment arguments set by open(), and onCreate uses it to load the trip through a
 * TripDatabaseController. onCreate also builds the HafasTripQueryHelper and LegAdapter that the
 * later callbacks share. The map is driven only by local broadcasts: the trip is shown while the
 * fragment is resumed and cleared on pause, and tapping a leg zooms to and highlights stations or
 * opens the station detail.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.icons.transport.LegTypes;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.adapter.HafasAdapter;
import com.selvimex.core.android.searchapi.hafas.adapter.LegAdapter;
import com.selvimex.core.android.searchapi.hafas.model.Leg;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;

import java.sql.SQLException;
import java.util.Date;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class PublicRouteDetailFragment extends BasePanelFragment {
    /**
     * Database controller registered in onCreate; its helper backs tripQueryHelper and the trip
     * lookup.
     */
    private TripDatabaseController helperFragment;
    private Trip trip;
    private LegAdapter legAdapter;
    /**
     * Top bar whose label receives the total trip duration from bindDuration.
     */
    private RouteTopButtonBarController summaryFragment;
    private HafasTripQueryHelper tripQueryHelper;

    /**
     * Paired with sendShowOnMapBroadcast: it is sent from onPause so that the trip drawn on resume
     * is removed once the fragment leaves the foreground.
     */
    private void sendClearRouteBroadcast() {
        final Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.selvimex.core.android.map.ClearRoute");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadCastIntent);
    }

    /**
     * Puts both the place's API id and its database id into the intent, so the receiver can
     * identify the station by either one.
     */
    private void sendHighlightStationBroadcast(final Place place) {
        final Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.selvimex.core.android.map.PublicStationsMapController.HighlightStationLocationBroadcastAction");
        broadCastIntent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey", place.getApiId());
        broadCastIntent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.PlaceIdKey", place.getId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadCastIntent);
    }

    private void sendShowOnMapBroadcast() {
        final Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_SHOW_ON_MAP_BROADCAST_ACTION");
        broadCastIntent.putExtra("com.selvimex.core.android.routesearch.public_route_detail_trip_id", getTripId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadCastIntent);
    }

    /**
     * The Waypoint takes longitude first, then latitude; both are parsed from strings, so a
     * non-numeric value throws NumberFormatException.
     */
    private void sendZoomToStationBroadcast(final Place place) {
        final Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.selvimex.core.android.map.PublicStationsMapController.ZoomToStationLocationBroadcastAction");
        final Waypoint stopPlaceCoords = new Waypoint(Double.parseDouble(place.getLon()), Double.parseDouble(place.getLat()));
        stopPlaceCoords.writeWaypointToIntent(broadCastIntent);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadCastIntent);
    }

    /**
     * A walk leg is identified by the trip id plus the database ids of its departure and arrival
     * places, not by coordinates.
     */
    private void sendZoomToWalkLegBroadcast(final long departureId, final long destinationId) {
        final Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_ZOOM_TO_WALK_LEG_ON_MAP_BROADCAST_ACTION");
        broadCastIntent.putExtra("com.selvimex.core.android.routesearch.public_route_detail_trip_id", getTripId());
        broadCastIntent.putExtra("com.selvimex.core.android.routesearch.public_route_detail_departure_id", departureId);
        broadCastIntent.putExtra("com.selvimex.core.android.routesearch.public_route_detail_destination_id", destinationId);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadCastIntent);
    }

    /**
     * Returns null when the query throws SQLException, after printing the stack trace;
     * getPlaceForLeg and getStartPlace behave the same way.
     */
    private Place getEndPlace() {
        Place endPlace = null;

        try {
            endPlace = tripQueryHelper.getEndPlaceForTrip(trip.getId());
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        return endPlace;
    }

    /**
     * isDeparture selects the leg's departure place when true and its arrival place when false.
     */
    private Place getPlaceForLeg(final long legId, final boolean isDeparture) {
        Place departurePlace = null;

        try {
            departurePlace = tripQueryHelper.getPlaceForLeg(legId, isDeparture);
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        return departurePlace;
    }

    private Place getStartPlace() {
        Place startPlace = null;

        try {
            startPlace = tripQueryHelper.getStartPlaceForTrip(trip.getId());
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        return startPlace;
    }

    /**
     * Reads the id that open() stored in the arguments; a fragment created any other way has no
     * such bundle.
     */
    private long getTripId() {
        final Bundle bundle = getArguments();
        return bundle.getLong("com.selvimex.core.android.routesearch.public_route_detail_trip_id");
    }

    /**
     * Names that LegTypes recognises as the current location are replaced by the localised "my
     * position" string; any other name is shown as it is.
     */
    private void setLocationText(final TextView locationView, final String name) {
        final boolean isMyPosition = LegTypes.isCurrentLocation(name);
        final String text = isMyPosition ? getActivity().getString(StringIds.route_my_position) : name;
        locationView.setText(text);
    }

    /**
     * The date line is hidden for times on the current day and shown otherwise. A trip leaving
     * tomorrow therefore shows its date, while one leaving later today shows only its time.
     */
    private void setDateText(final Date date, final TextView dateView) {
        final boolean isToday = DateUtils.isToday(date.getTime());
        if (isToday) {
            dateView.setVisibility(View.GONE);
        } else {
            dateView.setText(DateUtils.formatDateTime(getActivity(), date.getTime(), DateUtils.FORMAT_SHOW_DATE));
            dateView.setVisibility(View.VISIBLE);
        }
    }

    private void bindStartPlace(final View view, final Place startPlace) {
        final TextView locationView = (TextView) view.findViewById(ResourceIds.route_start_location);
        final TextView timeView = (TextView) view.findViewById(ResourceIds.route_start_time);
        final TextView dateView = (TextView) view.findViewById(ResourceIds.route_start_date);
        setLocationText(locationView, startPlace.getName());
        timeView.setText(startPlace.getTime());
        setDateText(legAdapter.getDateFromPlace(startPlace), dateView);
    }

    private void bindStopPlace(final View view, final Place stopPlace) {
        final TextView locationView = (TextView) view.findViewById(ResourceIds.route_stop_location);
        final TextView timeView = (TextView) view.findViewById(ResourceIds.route_stop_time);
        final TextView dateView = (TextView) view.findViewById(ResourceIds.route_stop_date);
        setLocationText(locationView, stopPlace.getName());
        timeView.setText(stopPlace.getTime());
        setDateText(legAdapter.getDateFromPlace(stopPlace), dateView);
    }

    /**
     * The duration is the stop time minus the start time in milliseconds; for example, 10:05 to
     * 11:20 gives 4,500,000 ms, which LegAdapter turns into text. The result goes to the summary
     * bar label, not into the passed view.
     */
    private void bindDuration(final View view, final Place startPlace, final Place stopPlace) {
        final Date start = legAdapter.getDateFromPlace(startPlace);
        final Date stop = legAdapter.getDateFromPlace(stopPlace);

        final long diff = stop.getTime() - start.getTime();
        summaryFragment.setLabelText(legAdapter.getTotalTimeString(diff));
    }

    /**
     * Creates the fragment with the trip id in its arguments and removes any result fragment
     * within the same transaction. It then replaces the container content and commits onto the
     * back stack, so Back returns to the previous screen.
     */
    public static PublicRouteDetailFragment open(final BaseFragmentActivity act, final int containerId, final long tripId) {
        final FragmentManager fm = act.getSupportFragmentManager();
        final FragmentTransaction t = fm.beginTransaction();
        t.setBreadCrumbTitle(StringIds.public_route_detail_fragment_breadcrumb_title);
        final PublicRouteDetailFragment f = new PublicRouteDetailFragment();
        final Bundle args = new Bundle();
        args.putLong("com.selvimex.core.android.routesearch.public_route_detail_trip_id", tripId);
        f.setArguments(args);

        FragmentTransactions.removeResultFragment(t, fm);

        t.replace(containerId, f);

        /* Put in back stack. */
        act.commitWithBackStack(t, "PUBLIC_ROUTE_DETAIL_FRAGMENT");
        return f;
    }

    /**
     * Order matters here. Both controllers are created and registered before super.onCreate. The
     * query helper, the trip and the LegAdapter are built only afterwards, because they depend on
     * helperFragment's database helper and on the trip id.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        helperFragment = new TripDatabaseController(getActivity());
        addController(helperFragment);
        summaryFragment = new RouteTopButtonBarController(getActivity());
        addController(summaryFragment);

        super.onCreate(savedInstanceState);

        // The font loaded from assets is passed only to LegAdapter.
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/seanavigation.ttf");
        tripQueryHelper = new HafasTripQueryHelper(helperFragment.getHelper());
        trip = helperFragment.getTrip(getTripId());
        legAdapter = new LegAdapter(getActivity(), typeface, trip, tripQueryHelper);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated header is filled with start, end and duration data and handed to
        // stationAdapter as its header view rather than being added to the container.
        final View view = inflater.inflate(R.layout.public_route_details, container, false);
        final Place startPlace = getStartPlace();
        final Place stopPlace = getEndPlace();
        bindStartPlace(view, startPlace);
        bindStopPlace(view, stopPlace);
        bindDuration(view, startPlace, stopPlace);
        stationAdapter.setHeaderView(view);
        return view;
    }

    @Override
    public void onPause() {
        sendClearRouteBroadcast();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendShowOnMapBroadcast();
    }

    @Override
    public void onStart() {
        super.onStart();
        stationAdapter.getMapController().showView(4, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // legAdapter is built in onCreate; the list adapter and the leg click handling are wired
        // only when it exists.
        if (legAdapter != null) {
            setListAdapter(legAdapter);
            legAdapter.setOnHafasItemClickedListener(new HafasAdapter.OnHafasItemClickedListener() {

                @Override
                public void onItemClicked(final long id, final int position) {
                    // The departure, arrival and end place are each fetched from the database on
                    // every click; the leg itself is used only to tell walking legs apart.
                    final Leg leg = (Leg) legAdapter.getItem(position);
                    final Place departure = getPlaceForLeg(id, true);
                    final Place arrival = getPlaceForLeg(id, false);
                    final Place endPlace = getEndPlace();
                    final boolean isWalk = LegTypes.isWalk(leg);

                    // A walking leg zooms to the walk segment and highlights where it arrives. Any
                    // other leg zooms to and highlights its departure station. Once the map has
                    // updated, it opens the station detail for that leg in this fragment's own
                    // container, passing the trip's end place as the target waypoint.
                    if (isWalk) {
                        sendZoomToWalkLegBroadcast(departure.getId(), arrival.getId());
                        sendHighlightStationBroadcast(arrival);
                    } else {
                        sendZoomToStationBroadcast(departure);
                        sendHighlightStationBroadcast(departure);
                        stationAdapter.getMapController().showResultsAndUpdate(new Callback() {

                            @Override
                            public void onDone() {
                                PublicStationDetailFragment.newInstanceWithWaypoint((BaseFragmentActivity) getActivity(), getId(),
                                        departure.getApiId(),
                                        arrival.getApiId(),
                                        new RouteWaypoint(Double.parseDouble(endPlace.getLon()),
                                                Double.parseDouble(endPlace.getLat())),
                                        endPlace.getName());
                            }
                        }, false, false);
                    }
                }
            });
        }
    }
}
