/*
 * Shows the relevance, proximity and rating sort toggles for a search result, and turns a user's
 * choice into a local broadcast of the SearchSortTypes.SortType. Which toggles are visible or
 * enabled depends on the current display type, the ratings setting and whether a last location is
 * known. The type comes from the active-type broadcast sent by ActiveSearchSelectionController or
 * from applySearchState. Settings and location both feed a CountdownRunnable that runs
 * settingsRunnable to refresh those flags. Resets done in code detach the checked-change listener
 * so they send no sort broadcast, and each SearchQuery on the event bus resets the choice to
 * relevance.
 */
package com.selvimex.core.android.search.companydetail;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.SearchResultUtil;
import com.selvimex.core.android.widget.CustomToggleButton;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

import com.selvimex.core.android.R;

public class SortingSelectionController extends InflatedViewController {

    /**
     * Both flags are false until settingsRunnable has run, so the first updateSortOptions in
     * onResume disables proximity and hides rating.
     */
    private boolean locationAvailable;
    private boolean ratingsEnabled;

    /**
     * Holds a toggle id. -666 is the value used when nothing was chosen, both here and as the
     * default when the saved bundle is read in onCreate.
     */
    private int selectedSortOrder = -666;

    /**
     * Written by setSortPanelVisible(false) and read back by setSortPanelVisible(true); it stays 0
     * until the first hide.
     */
    private int savedPanelHeight;

    protected LocationServiceHelper locationTracker;
    protected EmmaConnection settingsTaskRunner;
    /**
     * Schedules delayed settings and location updates.
     */
    protected CountdownRunnable taskScheduler;

    /**
     * The current display type is used to determine which fields of the settings
     * object that should be used for updating options.
     */
    private CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.YP;
    private SortChangeListener sortChangeListener;
    private ToggleGroupTableLayout sortToggleGroup;

    private View sortPanelBorder;

    /**
     * sortChangeListener is optional and is notified first; the broadcast of the new sort order
     * follows.
     */
    private final ToggleGroupTableLayout.OnCheckedChangeListener sortToggleListener = new ToggleGroupTableLayout.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ToggleGroupTableLayout toggleGroupTableLayout, int checkedId) {
            if (sortChangeListener != null) {
                sortChangeListener.onSortChanged();
            }
            onSortButtonClicked(checkedId);
        }
    };

    /**
     * Event callback method. Resets the sort selection to relevance.
     */
    private Node settingsSubscriber = new Node() {
        // Called for each SearchQuery posted on the app event bus while this subscriber is
        // registered, that is, between onCreateView and onDestroyView.
        public void onEventMainThread(SearchQuery query) {
            resetToRelevance();
        }
    };

    /**
     * Type changed callback method. Listen for requests to change display type
     * and update options when the type has changed.
     */
    private BroadcastReceiver activeTypeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters on the same action that ActiveSearchSelectionController.setActiveSearchType
            // sends; the type is read from the intent's extra.
            if ("com.selvimex.core.android.search.controller.SearchTypeSelectorController.ACTIVE_SEARCH_TYPE_SERVICE".equals(intent.getAction())) {
                updateSortOptions(CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
            }
        }

    };

    private Runnable settingsRunnable = new Runnable() {
        @Override
        public void run() {
            // Refreshes both flags and reapplies the options for the stored displayType;
            // taskScheduler is initialised with this runnable in startUpdates.
            ratingsEnabled = settingsTaskRunner.getSettings().getAppSettings().isEnableRatingsAndReview();
            locationAvailable = locationTracker.hasLastLocation();
            updateSortOptions(displayType);
        }
    };

    public SortingSelectionController(Context context) {
        super(context);
    }

    private void broadcastSortOrder(SearchSortTypes.SortType sortOrder) {
        // Receivers get the chosen order through the extra that SearchSortTypes.putSortType writes
        // under this action.
        Intent intent = new Intent("com.selvimex.core.android.search.fragment.controllers.SortingFragmentViewController.SortAction");
        SearchSortTypes.putSortType(intent, sortOrder);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void disableSortButton(int sortingButtonResId) {
        findSortButton(sortingButtonResId).setEnabled(false);
    }

    private void enableSortButton(int sortingButtonResId) {
        findSortButton(sortingButtonResId).setEnabled(true);
    }

    private CustomToggleButton findSortButton(int id) {
        return (CustomToggleButton) sortToggleGroup.findViewById(id);
    }

    private int sortOrderToButtonId(SearchSortTypes.SortType sortOrder) {
        switch (sortOrder) {
            case DEFAULT:
                return ResourceIds.sort_by_relevance_button;
            case PROXIMITY:
                return ResourceIds.sort_by_proximity_button;
            case RATING:
                return ResourceIds.sort_by_rating_button;
            // Any other order falls back to the relevance toggle.
            default:
                return ResourceIds.sort_by_relevance_button;
        }
    }

    private SearchSortTypes.SortType buttonIdToSortOrder(int buttonId) {
        // Any id other than the three sort toggles yields DEFAULT.
        SearchSortTypes.SortType sortOrder = SearchSortTypes.SortType.DEFAULT;

        if (buttonId == ResourceIds.sort_by_relevance_button) {
            sortOrder = SearchSortTypes.SortType.DEFAULT;
        } else if (buttonId == ResourceIds.sort_by_proximity_button) {
            sortOrder = SearchSortTypes.SortType.PROXIMITY;
        } else if (buttonId == ResourceIds.sort_by_rating_button) {
            sortOrder = SearchSortTypes.SortType.RATING;
        }

        return sortOrder;
    }

    private void hideSortButton(int sortingButtonResId) {
        sortToggleGroup.setButtonVisible(sortingButtonResId, false);
    }

    private void registerTypeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.search.controller.SearchTypeSelectorController.ACTIVE_SEARCH_TYPE_SERVICE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(activeTypeReceiver, intentFilter);
    }

    private void resetToRelevance() {
        // Temporarily remove the listener so that resetting the selection
        // does not broadcast a sort change
        sortToggleGroup.setOnCheckedChangeListener(null);
        sortToggleGroup.setCheckedToggleButton(ResourceIds.sort_by_relevance_button);
        sortToggleGroup.setOnCheckedChangeListener(sortToggleListener);
    }

    private void onSortButtonClicked(int clickedSortButtonId) {
        broadcastSortOrder(buttonIdToSortOrder(clickedSortButtonId));
    }

    private void showSortButton(int sortingButtonResId) {
        sortToggleGroup.setButtonVisible(sortingButtonResId, true);
    }

    private void unregisterTypeReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(activeTypeReceiver);
    }

    /**
     * taskScheduler is registered with the settings connection and the location helper, then
     * initialised with settingsRunnable and a count of 2. onPause removes it from both sources.
     */
    private void startUpdates() {
        settingsTaskRunner.runWhenDocumentAvailable(taskScheduler);
        locationTracker.subscribe(taskScheduler);
        taskScheduler.init(settingsRunnable, 2);
    }

    public void setSortPanelVisible(boolean visible) {

        ViewGroup.LayoutParams layoutParams = sortPanelBorder.getLayoutParams();

        // Hiding shrinks the border view to 1 pixel and remembers its height, and showing restores
        // the remembered value. A show with no earlier hide therefore sets the height to 0.
        if (!visible) {
            savedPanelHeight = layoutParams.height;
            layoutParams.height = 1;
            sortPanelBorder.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = savedPanelHeight;
            sortPanelBorder.setLayoutParams(layoutParams);
        }
    }

    public void applySearchState(SearchViewState searchViewState) {
        SearchSortTypes.SortType sortOrder = searchViewState.getSortOrder();
        // Sets displayType directly, so a later updateSortOptions for the same type does not reset
        // the selection.
        setDisplayType(searchViewState.getDisplayType());

        selectedSortOrder = sortOrderToButtonId(sortOrder);

        // Before onCreate the toggle group is null and only selectedSortOrder is stored. onCreate
        // applies that value unless a saved bundle overrides it.
        if (sortToggleGroup != null) {
            sortToggleGroup.setCheckedToggleButton(selectedSortOrder);
        }
    }

    public void resetSortSelection() {
        // Same steps as resetToRelevance: the listener is detached around the change, so neither
        // sortChangeListener nor broadcast receivers hear of the reset.
        sortToggleGroup.setOnCheckedChangeListener(null);
        sortToggleGroup.setCheckedToggleButton(ResourceIds.sort_by_relevance_button);
        sortToggleGroup.setOnCheckedChangeListener(sortToggleListener);
    }

    public void setDisplayType(CoreSearchResult.DisplayType displayType) {
        this.displayType = displayType;
    }

    /**
     * Display or hide sorting options depending on settings.
     *
     * @param type the display type
     */
    public void updateSortOptions(CoreSearchResult.DisplayType type) {

        // A change of type resets to relevance without a broadcast. Example: with proximity chosen
        // for YP, a switch to WEBSHOP checks relevance and hides proximity. It shows rating only
        // if ratings are enabled and SearchResultUtil.isYpOrWebshopType accepts WEBSHOP.
        if (displayType != type) {
            resetSortSelection();
        }

        this.displayType = type;

        // Proximity is enabled only when a last location is known, and separately hidden for
        // WEBSHOP; the enabled state and visibility are set independently.
        if (!locationAvailable) {
            disableSortButton(ResourceIds.sort_by_proximity_button);
        } else {
            enableSortButton(ResourceIds.sort_by_proximity_button);
        }

        if (displayType == CoreSearchResult.DisplayType.WEBSHOP) {
            hideSortButton(ResourceIds.sort_by_proximity_button);
        } else {
            showSortButton(ResourceIds.sort_by_proximity_button);
        }

        if (ratingsEnabled && SearchResultUtil.isYpOrWebshopType(displayType)) {
            showSortButton(ResourceIds.sort_by_rating_button);
        } else {
            hideSortButton(ResourceIds.sort_by_rating_button);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        inflateView(R.layout.sorting_selection_controller);

        // A saved toggle id replaces any order that applySearchState set before onCreate.
        if (savedInstanceState != null) {
            selectedSortOrder = savedInstanceState
                    .getInt("com.selvimex.core.android.search.fragment.SORT_SELECTION_KEY", -666);

        }

        sortToggleGroup = (ToggleGroupTableLayout) mView.findViewById(ResourceIds.sort_type_toggle_group);
        sortToggleGroup.setCheckedToggleButton(selectedSortOrder);
        // The listener is attached after the initial check, so the restored selection is not
        // broadcast.
        sortToggleGroup.setOnCheckedChangeListener(sortToggleListener);

        sortPanelBorder = mView.findViewById(ResourceIds.sort_panel_bottom_border);

        locationTracker = new LocationServiceHelper(mContext);
        settingsTaskRunner = new EmmaConnection(mContext);
        // These helpers are created here but are started only in onResume through startUpdates.
        taskScheduler = new CountdownRunnable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only registers the SearchQuery subscriber, which onDestroyView unregisters.
        CoreApplication.getEventBus().register(settingsSubscriber);
        return null;
    }

    @Override
    public void onDestroyView() {
        CoreApplication.getEventBus().unregister(settingsSubscriber);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what onResume set up; the pending settings callback is cancelled before the
        // connection is unbound.
        unregisterTypeReceiver();
        settingsTaskRunner.cancelRunWhenDocumentAvailable(taskScheduler);
        locationTracker.unsubscribe(taskScheduler);
        locationTracker.stop();
        settingsTaskRunner.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Options are applied at once with the last known flags, and again when settingsRunnable
        // runs.
        registerTypeReceiver();
        startUpdates();
        updateSortOptions(displayType);
    }

    /*
     * Saves selection states of the togglegroup
     *
     * @param outState - A bundle into which this method stores information to
     * be used later to retrieve the state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the checked toggle id under the key that onCreate reads back.
        outState.putInt("com.selvimex.core.android.search.fragment.SORT_SELECTION_KEY",
                sortToggleGroup.getCheckedToggleButtonId());
    }

    /**
     * Notified on each user sort change, before the sort broadcast is sent.
     */
    public interface SortChangeListener {
        void onSortChanged();
    }

}
