/*
 * Tracks the selected POI of a subclass's group and turns map clicks and screen broadcasts into
 * event-bus posts and detail fragments. Local broadcasts arrive only between onResume and onPause,
 * and bus events only between onStart and onStop. onCreate must run first, because it creates the
 * PoiState that every handler reads. A click on the own group, once a positive search result id is
 * known, loads the POI through the subclass, posts an InfoPageItem if the POI is valid, and posts
 * a sticky ResultEvent. A resumed detail fragment of the matching display type stores its waypoint
 * instead. State is saved and restored under keys prefixed with the group.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.PoiGroupHolder;
import com.selvimex.core.android.events.ResultEvent;
import com.selvimex.core.android.infopage.InfoPageItem;
import com.selvimex.core.android.infopage.TextHolder;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.LocationUtil;
import com.selvimex.core.android.util.StringUtil;

public abstract class PoiPopupController extends BaseSearchController {
    /**
     * Passed unchanged to the detail fragments that subclasses open.
     */
    protected final int requestCode;
    protected final int containerId;
    /**
     * Latest click options. getPoiData reads the POI id from them, so they must be set before
     * loadPoi or openDetailFragment run.
     */
    protected PoiClickOptions clickOptions;
    protected String searchQuery;
    /**
     * Stays at zero or below until a search result id arrives, and while it does, clicks are
     * ignored.
     */
    protected long searchResultId;
    /**
     * Created in onCreate, so it is null before onCreate runs.
     */
    protected PoiState poiState;


    /**
     * Created together with the controller, but registered with the broadcast manager only while
     * the controller is resumed.
     */
    private BroadcastReceiver poiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPoiIntent(intent);
        }
    };

    public PoiPopupController(Context context, int requestCode, int containerId) {
        super(context);
        this.requestCode = requestCode;
        this.containerId = containerId;
    }

    private SearchTarget createPoiEvent() {
        SearchTarget.SearchTargetBuilder searchTargetEvent = new SearchTarget.SearchTargetBuilder();
        Location l = new Location("");
        l.setLongitude(poiState.longitude);
        l.setLatitude(poiState.latitude);
        searchTargetEvent.setLocation(l);
        searchTargetEvent.setLabel(getGroup());
        // The query carries the click's data, which is the POI id the subclasses load.
        searchTargetEvent.setQuery(getPoiData());
        return searchTargetEvent.build();
    }

    private void onPoiClicked(PoiClickOptions options) {
        String group = options.getGroup();
        // The options are replaced before the group test, so they hold the latest click either
        // way, while a foreign group clears the selection.
        clickOptions = options;
        if (group.equals(getGroup())) {
            openPoiDetails();
        } else {
            clearPoiState();
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Subclasses can add actions by overriding addFilterActions and calling super.
        addFilterActions(filter);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                poiReceiver, filter);
    }

    private void restoreState(final Bundle savedState) {
        // A missing key comes back from the Bundle getters as null, 0.0 or 0, which leaves the POI
        // unselected.
        poiState.id = savedState.getString(stateKey("POI_ID"));
        poiState.label = savedState.getString(stateKey("POI_LABEL"));
        poiState.latitude = savedState.getDouble(stateKey("POI_LATITUDE"));
        poiState.longitude = savedState.getDouble(stateKey("POI_LONGITUDE"));
        poiState.state = savedState.getInt(stateKey("POI_STATE"));
        Bundle options = savedState.getBundle(stateKey("POI_CLICK_OPTIONS"));
        if (options != null) {
            // Wrapping the saved bundle in an Intent lets the intent-based reader parse the
            // options.
            clickOptions = PoiClickOptions.readPoiOptionsFromIntent(new Intent().putExtras(options));
        }
    }

    /**
     * The key of a saved POI value. It starts with the group, because the map's POI controllers all
     * save into one bundle.
     */
    private String stateKey(String name) {
        // For the person group, the id key becomes
        // "PoiGroupPerson.com.selvimex.core.android.poi.POI_ID".
        return getGroup() + ".com.selvimex.core.android.poi." + name;
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                poiReceiver);
    }

    private void clearPoiState() {
        poiState.id = "";
        poiState.label = "";
        poiState.latitude = 0;
        poiState.longitude = 0;
        // State 0 makes isPoiSelected false, so group events no longer reopen the detail.
        poiState.state = 0;
    }

    protected abstract CoreSearchResult.DisplayType getDisplayType();

    protected abstract String getGroup();

    protected abstract void loadPoi() throws MissingAPIPropertyException;

    protected String getPoiData() {
        // Requires clickOptions to be non-null; they are set by a click, a detail resume or a
        // restore.
        return clickOptions.getData();
    }

    protected void onPoiIntent(Intent intent) {
        String action = intent.getAction();

        if ("com.selvimex.core.android.map.myvr.POI_CLICK".equals(action)) {
            PoiClickOptions options = PoiClickOptions
                    .readPoiOptionsFromIntent(intent);
            // Drops clicks of another group, and drops any click made before a positive search
            // result id is known.
            if (!StringUtil.isEqual(getGroup(), options.getGroup()) || searchResultId <= 0) {
                return;
            }
            onPoiClicked(options);
        } else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(action)) {
            CoreSearchResult.DisplayType type = CoreSearchResult.DisplayType
                    .getDisplayTypeFromIntent(intent);
            // Only a detail fragment of this controller's display type that carries a waypoint is
            // handled.
            if (type != getDisplayType() || !intent.hasExtra("com.selvimex.core.android.searchapi.generic.model.WaypointKey")) {
                return;
            }
            // Existing click options are kept, and only when none exist are they read from this
            // intent, so getPoiData keeps working.
            if (clickOptions == null) {
                clickOptions = PoiClickOptions
                        .readPoiOptionsFromIntent(intent);
            }
            handleWaypointIntent(intent);
        } else if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed".equals(action)) {
            // A positive id here enables click handling.
            searchResultId = SearchIntents.getSearchResultId(intent);
            searchQuery = SearchIntents.getSearchPhrase(intent);
        } else if ("com.selvimex.core.android.poi.PoiDetailFragmentDetached".equals(action)) {
            clearPoiState();
        }
    }

    protected void handleWaypointIntent(Intent intent) {
        // Unlike a click, this path stores the waypoint's id, label and coordinates without
        // calling the subclass loader, and posts no ResultEvent.
        String id = SearchIntents.getSelvimexId(intent);
        String label = PoiLabelHolder.getLabelFromIntent(intent);
        Waypoint wp = Waypoint.readWaypointFromIntent(intent);
        storePoi(id, label, wp.getLatitude(), wp.getLongitude(), 1);
        postPoiIfValid();
    }

    protected boolean isPoiValid() {
        // Needs a non-empty id and label, plus coordinates that LocationUtil accepts. Longitude is
        // passed first.
        return !StringUtil.isEmpty(poiState.id) && !StringUtil.isEmpty(poiState.label)
                && LocationUtil.isValidCoordinates(poiState.longitude, poiState.latitude);
    }

    public boolean isPoiSelected() {
        return poiState.state != 0;
    }

    protected void openPoiDetails() {
        try {
            // loadPoi must fill the state before the validity check. If it throws, no event is
            // posted and afterPoiShown is skipped.
            loadPoi();
            postPoiIfValid();
            // Posted as sticky, so subscribers that register later still receive the last clicked
            // POI.
            CoreApplication.getEventBus().postSticky(new ResultEvent(getPoiData(), getGroup()));
            afterPoiShown();
        } catch (MissingAPIPropertyException ex) {
            CoreLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "POI with no data has been clicked");
        }
    }

    protected abstract void afterPoiShown();

    protected void postPoiIfValid() {
        if (!isPoiValid()) {
            return;
        }
        CoreApplication.getEventBus().post(new InfoPageItem(createPoiEvent()));
    }

    protected void addFilterActions(IntentFilter filter) {
        filter.addAction("com.selvimex.core.android.map.myvr.POI_CLICK");
        filter.addAction("com.selvimex.core.android.controller.DetailFragmentResumed");
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
        filter.addAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
    }

    public void setSearchResultId(long id) {
        searchResultId = id;
    }

    /**
     * The poiState parameter shadows the field, which is why the assignments go through this.
     */
    protected void storePoi(String id, String label, double latitude,
                            double longitude, int poiState) {
        this.poiState.id = id;
        this.poiState.label = label;
        this.poiState.latitude = latitude;
        this.poiState.longitude = longitude;
        this.poiState.state = poiState;
    }

    protected void showPoiDetailIfNeeded() {
        Fragment dFragment = ((FragmentActivity) mContext)
                .getSupportFragmentManager().findFragmentByTag(
                        "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        // Opens the detail when no fragment has that tag, or when the tagged fragment is not
        // visible; mContext must be a FragmentActivity.
        if (dFragment == null || !dFragment.isVisible()) {
            openDetailFragment();
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);

        poiState = new PoiState();

        if (args != null) {
            restoreState(args);
        }
    }

    protected abstract void openDetailFragment();

    public void onEventMainThread(PoiGroupHolder poiGroupHolder) {
        // A holder for this group or for POICurrent reopens the detail only while a POI is
        // selected. Otherwise a long-hold holder makes this controller post a TextHolder with its
        // own group.
        if ((StringUtil.isEqual(getGroup(), poiGroupHolder.groupName) ||
                StringUtil.isEqual("POICurrent", poiGroupHolder.groupName)) &&
                isPoiSelected()) {
            showPoiDetailIfNeeded();
            return;
        }

        if (poiGroupHolder.groupName.equals("PoiGroupLongHold")) {
            CoreApplication.getEventBus().post(new TextHolder(getGroup()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume, so broadcasts are handled only while the
        // controller is resumed.
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Values are written under group-prefixed keys, so several POI controllers can share one
        // bundle.
        outState.putString(stateKey("POI_ID"), poiState.id);
        outState.putString(stateKey("POI_LABEL"), poiState.label);
        outState.putDouble(stateKey("POI_LATITUDE"), poiState.latitude);
        outState.putDouble(stateKey("POI_LONGITUDE"), poiState.longitude);
        outState.putInt(stateKey("POI_STATE"), poiState.state);
        // The click options go along, since a restored selected POI reopens its detail from them.
        if (clickOptions != null) {
            Intent options = new Intent();
            PoiClickOptions.writePoiClickOptionsToIntent(options, clickOptions);
            outState.putBundle(stateKey("POI_CLICK_OPTIONS"), options.getExtras());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so onEventMainThread receives posts only while the
        // controller is started.
        CoreApplication.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        CoreApplication.getEventBus().unregister(this);
    }

    /**
     * Plain holder of the selected POI. state is 1 after storePoi calls in this document and 0
     * after clearing.
     */
    public static class PoiState {
        String id;
        String label;
        double latitude;
        double longitude;
        int state;
    }

}
