/*
 * Drives the row of search-type tabs above a search result, and the progress bar that replaces
 * that row while loading. Tab ids map to and from CoreSearchResult.DisplayType. A tab click
 * announces the new type by local broadcast, on the app event bus and to the SearchTypeListener,
 * and SortingSelectionController receives that broadcast. applySearchResult reads hit counts for a
 * stored result from the database and enables the tabs that have hits, while a settings callback
 * removes the people and web shop tabs when they are switched off. onCreate must run first because
 * the other methods use the views and helpers it creates.
 */
package com.selvimex.core.android.search.companydetail;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.DisplayTypeHolder;
import com.selvimex.core.android.orm.OrmLiteFragmentViewController;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

import core.selvimex.com.view.index.widget.IndexSelectionBar;

import com.selvimex.core.android.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.sql.SQLException;

/**
 * Fragment view controller for the search type index bar of the search
 * result.
 */
public class ActiveSearchSelectionController extends OrmLiteFragmentViewController<CoreSearchDatabaseHelper> {

    /**
     * Created in onCreate and closed in onDestroy; it supplies the per-type hit counts that
     * loadMetaData returns.
     */
    protected CoreSearchQueryHelper queryHelper;
    /**
     * Settings connection: settingsRunnable is queued on it in onCreate, and in onDestroy that
     * request is cancelled before the connection is unbound.
     */
    private EmmaConnection settingsTaskRunner;

    /**
     * Called on every tab click without a null check, so setTypeListener has to be called before
     * onResume attaches the click listener.
     */
    private SearchTypeListener typeListener;
    private IndexSelectionBar indexSelectionBar;
    private SmoothProgressBar progressBar;

    /**
     * Both flags start true and are overwritten by settingsRunnable. Until it runs, hit count
     * updates still reach the people and web shop tabs; afterwards a disabled tab is skipped
     * because it was removed from the bar.
     */
    private boolean whitePagesEnabled = true;
    private boolean webShopsEnabled = true;

    /**
     * Reads the relevant settings and removes the tabs of disabled search types.
     */
    private Runnable settingsRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once the settings document is available, which may be after onCreate has
            // returned; no code in this class adds a removed tab back.
            whitePagesEnabled = settingsTaskRunner.getSettings().getAppSettings().isEnableWhitePages();

            if (!whitePagesEnabled) {
                indexSelectionBar.removeChild(ResourceIds.active_search_selection_fragment_hit_count_person);
            }

            webShopsEnabled = settingsTaskRunner.getSettings().getAppSettings().isEnableWebShops();

            if (!webShopsEnabled) {
                indexSelectionBar.removeChild(ResourceIds.active_search_selection_fragment_hit_count_webshops);
            }
        }
    };

    private IndexSelectionBar.OnIndexSelectedListener indexClickListener = new IndexSelectionBar.OnIndexSelectedListener() {
        @Override
        public void onIndexSelected(int resId) {
            // Turns the tab id into a type, announces it through setActiveSearchType, and only
            // then tells the listener; an id the mapper does not know becomes YP.
            CoreSearchResult.DisplayType clickedButtonType = getDisplayTypeForButton(resId);
            setActiveSearchType(clickedButtonType);
            typeListener.onTypeSelected(clickedButtonType);
        }
    };

    public ActiveSearchSelectionController(Context context) {
        super(context);
    }

    /**
     * Returns display type associated with a button ID.
     *
     * @param buttonId to compare against
     * @return The display type associated with the specified button ID
     */
    private static CoreSearchResult.DisplayType getDisplayTypeForButton(int buttonId) {
        if (buttonId == ResourceIds.active_search_selection_fragment_hit_count_company) {
            return CoreSearchResult.DisplayType.YP;
        } else if (buttonId == ResourceIds.active_search_selection_fragment_hit_count_person) {
            return CoreSearchResult.DisplayType.WP;
        } else if (buttonId == ResourceIds.active_search_selection_fragment_hit_count_location) {
            return CoreSearchResult.DisplayType.GEO;
        } else if (buttonId == ResourceIds.active_search_selection_fragment_hit_count_webshops) {
            return CoreSearchResult.DisplayType.WEBSHOP;
        } else {
            // Any id other than the four tab ids falls back to YP, the same type as the company
            // tab, so getActiveSearchType reports YP when no tab matches.
            return CoreSearchResult.DisplayType.YP;
        }
    }

    /**
     * Returns button ID associated with a display type.
     *
     * @param displayType to compare against
     * @return The button ID associated with the specified display type
     */
    private static int getButtonIdForDisplayType(CoreSearchResult.DisplayType displayType) {

        switch (displayType) {

            case YP:
                return ResourceIds.active_search_selection_fragment_hit_count_company;

            case WP:
                return ResourceIds.active_search_selection_fragment_hit_count_person;

            case GEO:
                return ResourceIds.active_search_selection_fragment_hit_count_location;

            case WEBSHOP:
                return ResourceIds.active_search_selection_fragment_hit_count_webshops;

            // UNKNOWN and any other type select the company tab, mirroring the YP fallback above;
            // a null type throws NullPointerException at the switch.
            default:
                return ResourceIds.active_search_selection_fragment_hit_count_company;

        }
    }

    /**
     * A tab is enabled only when it is allowed and has at least one hit. For example, (0, id,
     * true) disables the tab and (5, id, true) enables it.
     */
    private void updateHitCount(long numberOfHits, int buttonResId, boolean enabled) {
        indexSelectionBar.setChildEnabled(buttonResId, (enabled && numberOfHits > 0));
    }

    /**
     * SortingSelectionController's receiver filters on this action string and reads the type from
     * the extra written by setDisplayTypeOnIntent. The same type is also posted on the app event
     * bus as a DisplayTypeHolder.
     */
    protected void setActiveSearchType(CoreSearchResult.DisplayType type) {
        Intent intent = new Intent("com.selvimex.core.android.search.controller.SearchTypeSelectorController.ACTIVE_SEARCH_TYPE_SERVICE");
        CoreSearchResult.DisplayType.setDisplayTypeOnIntent(intent, type);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        CoreApplication.getEventBus().post(new DisplayTypeHolder(type));
    }

    /**
     * Derived from the bar's current selection rather than from a stored field, so it follows both
     * applySearchState and user clicks.
     */
    public CoreSearchResult.DisplayType getActiveSearchType() {
        return getDisplayTypeForButton(indexSelectionBar.getSelectedItemId());
    }

    protected CoreSearchMetaData loadMetaData(long id) throws SQLException {
        return queryHelper.getMetaDataForSearchResult(id);
    }

    protected CoreSearchResult loadSearchResult(long id) throws SQLException {
        return getHelper().getCoreSearchResultDao().queryForId(id);
    }

    @Override
    protected CoreSearchDatabaseHelper getHelper() {
        // Fetched from the static CoreSearchDatabaseHelper.getHelper with this controller's
        // context on each call.
        return CoreSearchDatabaseHelper.getHelper(mContext);
    }

    public void updateHitCounts() {

        boolean companyEnabled = false;
        boolean whitepagesEnabled = false;
        boolean webshopEnabled = false;
        boolean locationEnabled = false;

        // Only the flag for the active type is set, and UNKNOWN counts as YP, matching the tab
        // mappers.
        switch (getActiveSearchType()) {

            case YP:
            case UNKNOWN:
                companyEnabled = true;
                break;

            case WP:
                whitepagesEnabled = true;
                break;

            case GEO:
                locationEnabled = true;
                break;

            case WEBSHOP:
                webshopEnabled = true;
                break;
        }

        updateHitCount(0, ResourceIds.active_search_selection_fragment_hit_count_company,
                companyEnabled);

        // The people and web shop tabs are updated only while their settings flag is true, because
        // settingsRunnable may have removed them from the bar.
        if (whitePagesEnabled) {
            updateHitCount(0, ResourceIds.active_search_selection_fragment_hit_count_person, whitepagesEnabled);
        }

        if (webShopsEnabled) {
            updateHitCount(0, ResourceIds.active_search_selection_fragment_hit_count_webshops, webshopEnabled);
        }

        updateHitCount(0, ResourceIds.active_search_selection_fragment_hit_count_location, locationEnabled);
    }

    public boolean isProgressVisible() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    public void applySearchState(SearchViewState searchViewState) {
        CoreSearchResult.DisplayType displayType = searchViewState.getDisplayType();
        CoreLog.debug("CORE_SEARCH_TYPE_SELECTION_CONTROLLER",
                "Setting active search type to " + displayType.toString());

        // Moves the bar's selection to the tab for the type, with UNKNOWN mapped to the company
        // tab; getActiveSearchType later reads this selection back.
        indexSelectionBar.setSelectedItem(getButtonIdForDisplayType(displayType));
    }

    public void setLoading(boolean loading) {
        // The indeterminate drawable is cast to SmoothProgressDrawable and started or stopped
        // explicitly. The progress bar and the tab bar swap visibility, so only one of them shows
        // at a time.
        if (loading) {
            ((SmoothProgressDrawable) progressBar.getIndeterminateDrawable()).start();
            progressBar.setVisibility(View.VISIBLE);
            indexSelectionBar.setVisibility(View.GONE);
        } else {
            ((SmoothProgressDrawable) progressBar.getIndeterminateDrawable()).stop();
            indexSelectionBar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setTypeListener(SearchTypeListener searchTypeListener) {
        this.typeListener = searchTypeListener;
    }

    // Load meta data from database for the search result id
    public void applySearchResult(long searchResultId, Intent intent) {
        // Both rows are read before any tab changes, so an SQLException leaves every tab as it was
        // and is only logged at info level with the result id.
        long totalYellowPage = 0;
        long totalWhitePage = 0;
        long totalGeoPage = 0;
        long totalWebshop = 0;
        try {
            CoreSearchResult coreSearchResult = loadSearchResult(searchResultId);
            CoreSearchMetaData searchMetaData = loadMetaData(searchResultId);
            // The four metadata totals gate everything below: if they sum to 0, no tab is updated
            // and the tabs keep their previous enabled states.
            totalYellowPage = searchMetaData.getNumberOfYellowHits();
            totalWhitePage = searchMetaData.getNumberOfWhiteHits();
            totalGeoPage = searchMetaData.getNumberOfGeoHits();
            totalWebshop = searchMetaData.getNumberOfWebShopHits();

            // Only when there are hits, use the proximity hit count for the active type
            if ((totalYellowPage + totalWhitePage + totalGeoPage + totalWebshop) > 0) {

                // The active type's metadata count is replaced by the result's proximity count.
                // Example: metadata YP 12, WP 3, GEO 0, webshop 5, with WP active and 2 proximity
                // hits, gives WP 2. Without an inspiration search, company, people and web shop
                // are enabled and location is disabled because its count is 0.
                switch (getActiveSearchType()) {

                    case YP:
                    case UNKNOWN:
                        totalYellowPage = coreSearchResult.getTotalNumberOfHitsInProximity();
                        break;

                    case WP:
                        totalWhitePage = coreSearchResult.getTotalNumberOfHitsInProximity();
                        break;

                    case GEO:
                        totalGeoPage = coreSearchResult.getTotalNumberOfHitsInProximity();
                        break;

                    case WEBSHOP:
                        totalWebshop = coreSearchResult.getTotalNumberOfHitsInProximity();
                        break;

                }

                // During an inspiration search only the company tab can be enabled; the other tabs
                // get enabled false and are disabled whatever their counts.
                boolean inspirationSearch = PersistingXISearchService.hasSelectedInspiration(intent);

                updateHitCount(totalYellowPage, ResourceIds.active_search_selection_fragment_hit_count_company, true);
                if (whitePagesEnabled) {
                    updateHitCount(totalWhitePage, ResourceIds.active_search_selection_fragment_hit_count_person,
                            !inspirationSearch);
                }
                if (webShopsEnabled) {
                    updateHitCount(totalWebshop, ResourceIds.active_search_selection_fragment_hit_count_webshops,
                            !inspirationSearch);
                }
                updateHitCount(totalGeoPage, ResourceIds.active_search_selection_fragment_hit_count_location,
                        !inspirationSearch);
            }

        } catch (SQLException e) {
            CoreLog.info("CORE_SEARCH_TYPE_SELECTION_CONTROLLER", "Reading from database failed for %s: %s",
                    searchResultId, e.getMessage());
        }
    }

    public void refreshSearchResult(long id, Intent intent) {
        // Delegates to applySearchResult, so both rows are read from the database again.
        applySearchResult(id, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the lookups below, which search mView for the bar and
        // the progress bar.
        super.inflateView(R.layout.active_search_selection_fragment_view_controller_layout);
        queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
        settingsTaskRunner = new EmmaConnection(mContext);
        indexSelectionBar = (IndexSelectionBar) mView.findViewById(ResourceIds.active_search_selection_group);
        progressBar = (SmoothProgressBar) mView.findViewById(ResourceIds.results_header_progressbar);

        // The settings callback may run at once or later; onDestroy cancels it if it is still
        // pending.
        settingsTaskRunner.runWhenDocumentAvailable(settingsRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The query helper is closed, and the pending settings callback is cancelled before the
        // connection is unbound.
        queryHelper.close();
        settingsTaskRunner.cancelRunWhenDocumentAvailable(settingsRunnable);
        settingsTaskRunner.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the click listener while paused means tab clicks reach typeListener only
        // between onResume and onPause.
        if (indexSelectionBar != null) {
            indexSelectionBar.setIndexBtnClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        indexSelectionBar.setIndexBtnClickListener(indexClickListener);
    }

    /**
     * Receives the type of a clicked tab after it has been broadcast and posted on the event bus.
     */
    public interface SearchTypeListener {
        void onTypeSelected(CoreSearchResult.DisplayType type);
    }

}
