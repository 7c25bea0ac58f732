/*
 * Shows the departures of one public transport station in a list below a station header, and keeps
 * that list current by repeatedly asking the departure board search service for fresh results.
 * onCreate builds the board cleaner, the controllers and the query helpers that share the
 * cleaner's database helper. onActivityCreated restores the stored board id and time, then loads
 * that board from the database. onResume registers the result receiver and either starts a first
 * search or schedules a refresh for whatever is left of the 60-second period.
 * onDepartureBoardReceived swaps in each new board, deletes the old one and schedules the next
 * refresh, while onPause undoes everything onResume set up.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.CallbackHolder;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.search.service.HafasDepartureBoardSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.adapter.StationDetailAdapter;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.CountdownRunnable;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;

public class PublicStationDetailFragment extends BasePanelFragment {

    /**
     * Created in onActivityCreated; it is given each new board in onDepartureBoardReceived and is
     * re-attached if the no-hits adapter replaced it.
     */
    private StationDetailAdapter stationDetailAdapter;

    /**
     * Database id of the board on screen; 0 means no board is stored, so onActivityCreated skips
     * loading and onResume starts a first search.
     */
    private long departureBoardId = 0;
    /**
     * Initialised in onResume with departureRunnable and a count of 2 or 1, handed to emmaTracker
     * there, and run directly after every search result.
     */
    private CountdownRunnable periodicRunner;
    private DepartureBoardCleaner departureBoardCleaner;
    /**
     * Set to the current time whenever a new board is stored and restored from saved state;
     * remainingRefreshDelay measures the 60-second period from this value.
     */
    private long pausedTime;

    /**
     * Created in onCreate, so it posts refreshRunnable to the looper of the thread that created
     * the fragment.
     */
    private Handler handler;

    //Refresh data for every 60000ms
    private Runnable refreshRunnable = new Runnable() {

        // Only starts a search; the next refresh is posted by onDepartureBoardReceived when the
        // result arrives, so one refresh is pending at a time.
        @Override
        public void run() {
            requestDepartures();
        }
    };

    /**
     * Registered on the activity in onResume and unregistered in onPause; broadcasts with any
     * other action are ignored.
     */
    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH")) {
                onDepartureBoardReceived(intent);
            }
        }
    };

    private DepartureBoard departureBoard;
    /**
     * Run through periodicRunner so the station header label is refreshed.
     */
    private Runnable departureRunnable = new Runnable() {

        @Override
        public void run() {
            stationDetailController.updateLabel();
        }
    };

    private HafasTripQueryHelper tripQueryHelper;
    private HafasLocationListQueryHelper locationQueryHelper;
    private EmmaConnection emmaTracker;

    private StationDetailController stationDetailController;
    /**
     * Puts the station controller's view above the departure rows; onActivityCreated calls it
     * before attaching the real adapter.
     */
    private void addStationHeader() {
        getListView().addHeaderView(
                stationDetailController.getView()
        );
    }

    /**
     * Sends a local broadcast carrying the departure station id; onResume uses the show action and
     * onPause uses the remove action, so the map marker lives as long as the fragment is resumed.
     */
    private void sendStationPoiBroadcast(String broadcastAction)
    {
        Intent intent = new Intent();
        intent.setAction(broadcastAction);
        intent.putExtra("com.selvimex.core.android.map.PublicStationsMapController.StationIdKey", getDepartureStationId());
        sendLocalBroadcast(intent);
    }

    private RouteTopButtonBarController routeTopButtonBarController;

    /**
     * Deletes each departure whose parsed time is earlier than now through the cleaner. A
     * departure with an unparsable date or a failed delete is logged and skipped, and the loop
     * goes on. A null departure collection does nothing. departureBoard must be non-null here,
     * which both callers ensure.
     */
    private void removePastDepartures()
    {
        Collection<Departure> departures = departureBoard.getDepartures();
        if(departures != null)
        {
            for(Departure departure : departures)
            {
                try
                {
                    Date departureDate = tripQueryHelper.getDepartureTime(departure);
                    if(departureDate.before(new Date(System.currentTimeMillis())))
                    {
                        departureBoardCleaner.deleteDeparture(departure);
                    }
                }
                catch (ParseException e)
                {
                    CoreLog.info("CORE_PUBLIC_ROUTE_DETAIL_FRAGMENT", "departure contained unparsable date: " + departure.getDate() + departure.getTime());
                }
                catch (SQLException e)
                {
                    CoreLog.info("CORE_PUBLIC_ROUTE_DETAIL_FRAGMENT", "SQLException when deleting departure: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Time left until the next refresh; for example, a board loaded 20000 ms ago gives 40000, and
     * one loaded 75000 ms ago gives a negative value clamped to 0, so the refresh runs at once.
     */
    private long remainingRefreshDelay()
    {
        return Math.max(60000 - (System.currentTimeMillis() - pausedTime), 0);
    }

    /**
     * Can return null when no row has that id; the caller checks for this before replacing the
     * current board.
     */
    private DepartureBoard loadDepartureBoard(long id) throws SQLException
    {
        return departureBoardCleaner.getHelper().getDepartureBoardDao().queryForId(id);
    }

    private String getDepartureStationId() {
        Bundle args = getArguments();
        // Both factory methods store this argument, so it is present whenever the fragment is
        // created through them.
        return args.getString("com.selvimex.core.android.routesearch.public_station_detail_departure_station_id");
    }

    private String getDestinationStationId() {
        Bundle args = getArguments();
        // Only newInstanceWithWaypoint stores this key; after newInstance, getString returns null.
        return args.getString("com.selvimex.core.android.routesearch.public_station_detail_destination_station_id");
    }

    /**
     * Only search state 1 updates the list; any other state posts CallbackHolder(true) on the
     * event bus. On success, the new board is loaded first, and the old one is deleted and
     * replaced only if that load finds a row, so a failed load leaves the current board on screen.
     * On error, past departures are pruned, and a no-hits error shows a single "no departures"
     * row. Both outcomes then update the map view, run the countdown, redraw the list and schedule
     * the next refresh in 60000 ms.
     */
    private void onDepartureBoardReceived(Intent intent) {
        if (SearchErrors.getSearchState(intent) == 1) {
            if (SearchErrors.isNoError(intent)) {
                long oldId = departureBoard.getId();
                long newId = SearchIntents.getSearchResultId(intent);

                try {
                    DepartureBoard newBoard = loadDepartureBoard(newId);
                    if (newBoard != null) {
                        int rows = departureBoardCleaner.deleteDepartureBoard(oldId);
                        CoreLog.debug("CORE_PUBLIC_ROUTE_DETAIL_FRAGMENT", "deleted " + rows + " rows in departure board table");

                        departureBoardId = newId;
                        departureBoard = newBoard;
                        stationDetailAdapter.setDepartureBoard(departureBoard);
                        // A previous no-hits result may have put the ArrayAdapter in place.
                        if (getListAdapter() != stationDetailAdapter) {
                            setListAdapter(stationDetailAdapter);
                        }
                        // Starts the 60-second period again from this successful load.
                        pausedTime = System.currentTimeMillis();
                    }
                } catch (SQLException e) {
                    // Might not cause any trouble, inconsistency in departure board will still be ok
                }

            } else {
                removePastDepartures();

                if (SearchErrors.getNoHitsError(intent)) {
                    // A one-row adapter holding only the no-departures text; the station detail
                    // adapter comes back on the next successful result.
                    ListAdapter listAdapter = new ArrayAdapter(getActivity(), R.layout.no_hits_list_row,
                                                               ResourceIds.no_hits_text_view, new String[]{getString(StringIds.pubtrans_nodepartures)});
                    setListAdapter(listAdapter);
                }
            }
            stationAdapter.getMapController().showView(4, null);
            periodicRunner.run();
            stationDetailAdapter.notifyDataSetChanged();
            scheduleRefresh(60000);

        }
        else
        {
            CoreApplication.getEventBus().post(new CallbackHolder(true));
        }

    }

    private void scheduleRefresh(long delay) {
        // onPause removes every pending post of refreshRunnable, so no refresh fires while the
        // fragment is paused.
        handler.postDelayed(refreshRunnable, delay);
    }

    private void requestDepartures() {
        // Searches from the current time; the destination id is null when the fragment was opened
        // without a waypoint.
        HafasDepartureBoardSearchService.startSearch(getActivity(), getDepartureStationId(),
                                                           getDestinationStationId(), new Date(System.currentTimeMillis()));
    }

    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH");
        // Registered with the activity rather than LocalBroadcastManager, so it receives the
        // service's global broadcast.
        getActivity().registerReceiver(searchReceiver, filter);

    }

    /**
     * Replaces the container's content with a new fragment, removes the result fragment within the
     * same transaction, and commits with a back stack entry under the fragment's tag. The returned
     * fragment has its arguments set before the commit.
     */
    private static PublicStationDetailFragment showFragment(BaseFragmentActivity parent, int containerId, Bundle bundle) {

        // Begin fragment transaction
        FragmentManager fragmentManager = parent.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setBreadCrumbTitle(StringIds.public_station_detail_fragment_breadcrumb_title);

        // Create the fragment
        PublicStationDetailFragment fragment = new PublicStationDetailFragment();
        fragment.setArguments(bundle);
        FragmentTransactions.removeResultFragment(transaction, fragmentManager);

        transaction.replace(containerId, fragment, "com.selvimex.core.android.routesearch.PublicStationDetailListFragment");

        // Commit the fragment
        parent.commitWithBackStack(transaction, "com.selvimex.core.android.routesearch.PublicStationDetailListFragment");

        return fragment;
    }

    public static PublicStationDetailFragment newInstance(BaseFragmentActivity parent, int containerId, String stationId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.selvimex.core.android.routesearch.public_station_detail_departure_station_id", stationId);
        return showFragment(parent, containerId, bundle);
    }

    public static PublicStationDetailFragment newInstanceWithWaypoint(BaseFragmentActivity parent, int containerId, String departurePoiId,  String destinationId, RouteWaypoint waypoint, String destinationLocationName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.selvimex.core.android.routesearch.public_station_detail_departure_station_id", departurePoiId);
        bundle.putString("com.selvimex.core.android.routesearch.public_station_detail_destination_station_id", destinationId);

        // The waypoint writes its own end-point entries into the same bundle as the station ids.
        waypoint.writeEndWaypointToBundle(bundle);
        bundle.putString("com.selvimex.core.android.routesearch.public_station_detail_trip_end_location_name", destinationLocationName);

        return showFragment(parent, containerId, bundle);


    }
    private void sendLocalBroadcast(Intent intent) {
        // Local broadcasts stay inside the app process; used for the map marker messages.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(searchReceiver);
    }

    /**
     * When there is no saved state, or the saved id is 0, departureBoard stays null and onResume
     * starts a fresh search. A database failure is logged and also leaves the board null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if(savedInstanceState != null)
        {
            departureBoardId = savedInstanceState.getLong("com.selvimex.core.android.routesearch.DepartureBoardDatabaseId");
            pausedTime = savedInstanceState.getLong("com.selvimex.core.android.routesearch.PausedTimeKey", 0);
        }

        try
        {
            if(departureBoardId != 0)
            {
                departureBoard = loadDepartureBoard(departureBoardId);
            }
        }
        catch (SQLException e)
        {
            CoreLog.info("CORE_PUBLIC_ROUTE_DETAIL_FRAGMENT", "No data found in sqlite database for id "
                    + departureBoardId + ". Will create a empty response");
            e.printStackTrace();

        }

        // Clears the adapter so the header can be added before the real adapter is attached, which
        // is the order ListView expects for header views.
        ListAdapter adapter = null;
        setListAdapter( adapter );
        addStationHeader();

        // The board passed here may still be null; onResume then creates an empty one and requests
        // data.
        stationDetailAdapter = new StationDetailAdapter(getActivity(), departureBoard, departureBoardCleaner.getHelper());
        //Add departures to main list view
        setListAdapter(stationDetailAdapter);

    }

    /**
     * The cleaner must exist before the query helpers, because both helpers and the adapter use
     * its database helper. Controllers are added before super.onCreate runs. The station
     * controller reads the departure id from arguments, which must already be set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        departureBoardCleaner = new DepartureBoardCleaner(getActivity());
        addController(departureBoardCleaner);
        routeTopButtonBarController = new RouteTopButtonBarController(getActivity());
        addController(routeTopButtonBarController);

        periodicRunner = new CountdownRunnable();

        stationDetailController = new StationDetailController(getActivity(), getDepartureStationId());

        addController(stationDetailController);

        super.onCreate(savedInstanceState);

        handler = new Handler();

        tripQueryHelper = new HafasTripQueryHelper(departureBoardCleaner.getHelper());
        locationQueryHelper = new HafasLocationListQueryHelper(departureBoardCleaner.getHelper());

        stationDetailController.setQueryHelper(locationQueryHelper);

        emmaTracker = new EmmaConnection(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.public_station_details, container, false);
        stationAdapter.setHeaderView(v);
        return v;
    }

    /**
     * Undoes onResume in turn: removes the map marker, drops the pending refresh, unregisters the
     * receiver, then cancels the queued countdown and unbinds the tracker.
     */
    @Override
    public void onPause() {
        super.onPause();

        sendStationPoiBroadcast("com.selvimex.core.android.map.PublicStationsMapController.RemoveStationPOIOnMapBroadcastAction");

        handler.removeCallbacks(refreshRunnable);
        unregisterSearchReceiver();

        emmaTracker.cancelRunWhenDocumentAvailable(periodicRunner);
        emmaTracker.unbind();
    }

    /**
     * Without a board, an empty one is created so later code has a non-null board, a search
     * starts, and the runner count is 2. With a board, the refresh waits only for the rest of the
     * period, stale departures are dropped, and the count is 1.
     */
    @Override
    public void onResume() {
        super.onResume();

        registerSearchReceiver();

        if(departureBoard == null)
        {
            departureBoard = new DepartureBoard();
            requestDepartures();
            periodicRunner.init(departureRunnable, 2);
        }
        else
        {
            scheduleRefresh(remainingRefreshDelay());
            removePastDepartures();
            periodicRunner.init(departureRunnable, 1);
        }

        emmaTracker.runWhenDocumentAvailable(periodicRunner);

        sendStationPoiBroadcast("com.selvimex.core.android.map.PublicStationsMapController.ShowStationPOIOnMapBroadcastAction");

    }

    /**
     * The id and time let onActivityCreated reload the same board, and let remainingRefreshDelay
     * continue the same period after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.selvimex.core.android.routesearch.DepartureBoardDatabaseId", departureBoardId);
        outState.putLong("com.selvimex.core.android.routesearch.PausedTimeKey", pausedTime);
    }
}
