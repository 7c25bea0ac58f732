/*
 * Hosts the search bar and wires it to the suggestion panel, error, progress and map code through
 * listener callbacks and the app-wide EventBus. User actions arrive as callbacks such as
 * onEditorSubmitted, onSuggestionPicked and onHistoryItemClicked. These update the bar, write
 * history and post events such as UrlHolder, SearchQuery, SearchResultEvent or CancelSearchEvent.
 * Search outcomes return through searchReceiver, which is registered in onResume and unregistered
 * in onPause, and through bus events handled by busSubscriber. The controllers are built in
 * onCreate before super.onCreate. progressController and tracker are filled only by the component
 * injection in onViewCreated.
 */
package com.selvimex.core.android.search.home;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier;
import com.selvimex.core.android.abtest.PreopenSuggestFeature;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ViewBindingController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.logging.poi.SearchLogger;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.support.DropPinController;
import com.selvimex.core.android.map.command.TargetHolder;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.map.model.LocationPoint;
import com.selvimex.core.android.poidetail.PoiSearchResult;
import com.selvimex.core.android.events.Banner;
import com.selvimex.core.android.events.EnabledBuilder;
import com.selvimex.core.android.events.EnabledHolder;
import com.selvimex.core.android.events.Envelope;
import com.selvimex.core.android.events.ForceHolder;
import com.selvimex.core.android.events.Indicator;
import com.selvimex.core.android.events.Journal;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.SettingsWrapper;
import com.selvimex.core.android.events.Sheet;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.events.TextHolder;
import com.selvimex.core.android.events.TitleSource;
import com.selvimex.core.android.events.Ticket;
import com.selvimex.core.android.events.Tile;
import com.selvimex.core.android.events.UrlHolder;
import com.selvimex.core.android.events.CancelSearchEvent;
import com.selvimex.core.android.events.Wallet;
import com.selvimex.core.android.events.Yield;
import com.selvimex.core.android.search.KeywordHandler;
import com.selvimex.core.android.search.controller.SearchBarController;
import com.selvimex.core.android.search.controller.SearchErrorController;
import com.selvimex.core.android.search.controller.SearchProgressController;
import com.selvimex.core.android.search.controller.SuggestPanelController;
import com.selvimex.core.android.search.intent.SearchServiceIntents;
import com.selvimex.core.android.search.model.SearchEmptyMarker;
import com.selvimex.core.android.search.model.SearchFlags;
import com.selvimex.core.android.search.model.SearchRequestHolder;
import com.selvimex.core.android.search.results.SearchSortTypes;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.search.ui.ElevationHelper;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.geoinfo.GeoInfoService;
import com.selvimex.core.android.searchapi.geoinfo.model.GeoInfoServiceResult;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.popup.KeyboardAwarePopup;
import com.selvimex.core.android.util.popup.KeyboardListener;
import com.selvimex.core.android.widget.scrollingsearch.SlidingUpPanelLayout;


import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * It's a Fragment that holds the SearchBar and will contain the performed search.
 */
public class SearchFragment extends ViewBindingController implements
        SearchBarController.SearchBarListener,
        SuggestPanelController.SuggestPanelListener,
        SearchErrorController.ErrorCallback,
        KeyboardListener {

    /**
     * Obtained in onCreate and used by the nearby lookup in loadNearbyResults; started in onStart
     * and stopped in onStop.
     */
    private LocationServiceHelper locationHelper;
    /**
     * Package-private so SearchFragmentMembersInjector can assign it during the inject call in
     * onViewCreated; the same holds for progressController.
     */
    CountryCodeIdentifier tracker;
    /**
     * showProgress and hideProgress call its feedbackPositive and feedbackNegative, the nearby
     * lookup enables it, and onStop disables it. isEnabledFor decides whether maybeLoadNearby
     * runs.
     */
    PreopenSuggestFeature progressController;
    /**
     * Built in onCreate. It defers contentHourCheck until its document is available and supplies
     * the content hour URL. It is unbound in onStop.
     */
    private EmmaConnection analytics;
    /**
     * Latest Settings from a SettingsWrapper event, handed on to searchHistory by applySettings.
     */
    private Settings settings;
    /**
     * Search bar controller; most flows write the query through it and read it back with
     * getTrimmedText.
     */
    private SearchBarController suggestController;
    /**
     * Shows and dismisses the empty-search, zero-hit, network and server error states.
     */
    private SearchErrorController historyController;
    /**
     * Suggestion and history panel: shown by performSearch, updated on each text change, hidden
     * once a result is chosen.
     */
    private SuggestPanelController resultsController;
    /**
     * handleSearchKeyword returning true consumes a query before it is saved or searched.
     */
    private KeywordHandler searchHistory;

    /**
     * Inflated only by contentHourCheck, and only when developer settings are on and a content
     * hour URL exists.
     */
    private ViewStub contentHourStub;
    /**
     * Set true in onViewCreated and cleared by performSearch; maybeLoadNearby runs the nearby
     * lookup only while it is true.
     */
    private boolean viewCreated;
    /**
     * Created in onActivityCreated; it reports keyboard changes to this fragment only between
     * onResume and onPause.
     */
    private KeyboardAwarePopup contentHelper;
    private SearchLogger searchLogger;

    /**
     * showContainer and hideContainerIfVisible follow panel expansion and focus;
     * setPendingProgress is set by clearPanels.
     */
    private SearchProgressController sidebarController;
    /**
     * Resolves "geo" suggestions to a Place before a result event is posted.
     */
    private GeoInfoService geoInfoService = new GeoInfoService();

    /**
     * The transaction commits asynchronously, so the returned fragment has not been through
     * onCreate yet and its controllers are still null at return.
     */
    public static SearchFragment newInstance(BaseFragmentActivity activity, int containerId) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        SearchFragment fragment = new SearchFragment();
        transaction.replace(containerId, fragment, "android.content.BroadcastReceiver.SearchFragment");
        transaction.commit();
        return fragment;
    }

    /**
     * Stores the picked suggestion with the current time, then posts an EnabledBuilder with
     * enabled false. busSubscriber routes that event to resultsController.handleHistoryClear.
     */
    private void addHistoryEntry(SuggestItem result) {
        HistoryDatabase.getInstance(getActivity()).save(getActivity(), result, System.currentTimeMillis());

        EventBus bus = CoreApplication.getEventBus();
        EnabledBuilder event = new EnabledBuilder();
        event.setEnabled(false);
        bus.post(event);
    }

    /**
     * Same as addHistoryEntry, but stores a free-text term instead of a suggestion.
     */
    private void addHistoryQuery(String query) {
        HistoryDatabase.getInstance(getActivity()).saveTerm(getActivity(), query, System.currentTimeMillis());

        EventBus bus = CoreApplication.getEventBus();
        EnabledBuilder event = new EnabledBuilder();
        event.setEnabled(false);
        bus.post(event);
    }

    /**
     * Cancels any running search through CancelSearchEvent before hiding the current error, so a
     * new search starts from a cleared state.
     */
    private void prepareSearch() {
        postClearEvent();
        historyController.hideError();
    }

    /**
     * Carries the raw query as a UrlHolder, which submitQuery uses. Typed and clicked searches
     * post SearchQuery through postSuggestionEvent instead.
     */
    private void postQueryEvent(String query) {
        CoreApplication.getEventBus().post(new UrlHolder(query));
    }

    private void postSuggestionEvent(String query) {
        CoreApplication.getEventBus().post(new SearchQuery(query));
    }

    private void postClearEvent() {
        CoreApplication.getEventBus().post(new CancelSearchEvent());
    }

    /**
     * Depends on analytics from onCreate. The stub check is deferred until the analytics document
     * is available, and onPause cancels it.
     */
    private void bindContentHourStub(View view) {
        contentHourStub = (ViewStub) view.findViewById(ResourceIds.content_hour_stub);
        analytics.runWhenDocumentAvailable(contentHourCheck);
    }

    private Runnable contentHourCheck = new Runnable() {
        @Override
        public void run() {
            // The deferred run may arrive after the fragment has been detached; isAdded keeps it
            // from touching getActivity or the stub then.
            if (isAdded()) {
                DeveloperSettings settings = new DeveloperSettings(getActivity());
                boolean devSettings = settings.isDevSettingsEnabled();
                String endpoint = analytics.getSettings().getAppSettings().getContentHourUrl();

                // Both conditions are required. With developer settings off, or with a null or
                // empty URL, the stub stays uninflated and no button appears.
                if (devSettings && !StringUtils.isEmpty(endpoint)) {
                    contentHourStub.inflate().findViewById(ResourceIds.search_content_hour)
                            .setOnClickListener(contentHourClickListener);
                }
            }
        }
    };

    private View.OnClickListener contentHourClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The URL is read again at click time, so a setting changed after inflation is used.
            // An empty URL makes the click do nothing.
            String endpoint = analytics.getSettings().getAppSettings().getContentHourUrl();
            if (!StringUtils.isEmpty(endpoint)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(endpoint));
                startActivity(intent);
            }
        }
    };

    private void applySettings() {
        searchHistory.setSettings(settings);
    }

    /**
     * Puts the text into the bar, then posts the bar's trimmed text rather than the raw argument.
     */
    public void submitQuery(String query) {
        suggestController.setTextSilently(query);
        postCurrentQuery();
    }

    private void postCurrentQuery() {
        postQueryEvent(suggestController.getTrimmedText());
    }

    /**
     * An empty query shows the empty-search error. A query claimed by searchHistory as a keyword
     * is neither saved nor posted. Any other query is saved as a history term and then posted as a
     * SearchQuery.
     */
    private void searchCurrentQuery() {
        String query = suggestController.getTrimmedText();

        if (StringUtils.isNotEmpty(query)) {
            if (!searchHistory.handleSearchKeyword(query)) {
                addHistoryQuery(query);
                postSuggestionEvent(query);
            }
        } else {
            historyController.showEmptySearch();
        }
    }

    private void searchWithQuery(String query) {
        suggestController.setQuerySilently(query);
        searchCurrentQuery();
    }

    /**
     * Only marks the progress controller as pending; the panels themselves are left as they are.
     */
    public void clearPanels() {
        sidebarController.setPendingProgress();
    }

    /**
     * Collapses the bar and hides the panel before posting SearchFlags(false, resultsComing),
     * where resultsComing is the intent's map-search flag.
     */
    private void showSearchResults(boolean resultsComing) {
        suggestController.collapseAndHide();
        resultsController.hide();

        CoreApplication.getEventBus().post(new SearchFlags(false, resultsComing));
    }

    /**
     * Records history first, then sets the bar to the item's search text and hides bar and panel.
     */
    private void handleResultSelected(SuggestItem result) {
        addHistoryEntry(result);

        suggestController.setQueryText(result.getSearchText());
        suggestController.collapseAndHide();
        resultsController.hide();
    }

    /**
     * Reacts only to the persisting search broadcast. With state 0 it shows results when the
     * intent has any. With state 1 and no error it puts the returned phrase into the bar. With
     * state 1 and an error it shows the keyboard before choosing the error view.
     */
    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction".equals(intent.getAction())) {
                if (SearchErrors.getSearchState(intent) == 0) {
                    if (SearchIntents.hasResults(intent)) {
                        showSearchResults(SearchIntents.getMapSearch(intent));
                    }
                } else if (SearchErrors.getSearchState(intent) == 1) {
                    if (SearchErrors.isNoError(intent)) {
                        suggestController.setQueryText(SearchIntents.getSearchPhrase(intent));

                        // Only YP display-type searches that are not map searches are logged.
                        if (CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent) == CoreSearchResult.DisplayType.YP &&
                                !SearchIntents.getMapSearch(intent)) {
                            searchLogger.logSearchWithCompanies(intent);
                        }
                    } else {
                        suggestController.showKeyboard();

                        // zero hits on a default-sorted persisting search
                        if (SearchErrors.getNoHitsError(intent) &&
                                !SearchIntents.getMapSearch(intent) &&
                                SearchIntents.getSortOrder(intent) == SearchSortTypes.SortType.DEFAULT &&
                                SearchServiceIntents.isPersistingSearch(intent)) {
                            // Selecting all the text lets the next typing replace the phrase that
                            // found nothing.
                            suggestController.selectAllText();
                            historyController.showZeroHits(SearchIntents.getSearchPhrase(intent));
                            if (CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent) == CoreSearchResult.DisplayType.YP &&
                                    !SearchIntents.getMapSearch(intent)) {
                                searchLogger.logSearch(intent);
                            }
                        } else if (SearchErrors.getNetworkError(intent)) {
                            historyController.showNetworkDown();
                            // Takes back the keyboard shown at the start of this error branch, so
                            // it does not cover the network error.
                            suggestController.hideKeyboard();
                        } else if (SearchErrors.getServerError(intent)) {
                            historyController.showServerDown();
                        }
                    }
                }
            }
        }
    };

    /**
     * EventBus calls these onEventMainThread methods by reflection on the main thread. The
     * subscriber is registered sticky in onCreate, registered again in onResume if needed, and
     * unregistered in onDestroy.
     */
    private Node busSubscriber = new Node() {

        public void onEventMainThread(SettingsWrapper settingsHolder) {
            settings = settingsHolder.getSettings();
            applySettings();
        }

        public void onEventMainThread(Wallet wallet) {
            suggestController.expandSearchBar();
        }

        public void onEventMainThread(Indicator event) {
            suggestController.clearSearch();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(Yield result) {
            suggestController.resetSearchBar();
        }

        public void onEventMainThread(Envelope event) {
            historyController.showNetworkDown();
        }

        public void onEventMainThread(Banner result) {
            historyController.showServerDown();
        }

        public void onEventMainThread(TitleSource result) {
            result.getTitle();
        }

        public void onEventMainThread(EnabledBuilder event) {
            resultsController.handleHistoryClear(event);
        }

        // onExpandedChanged posts ForceHolder(false), which this handler ignores; only force true
        // submits the search.
        public void onEventMainThread(ForceHolder event) {
            if (event.force) {
                suggestController.submitSearch(true);
            }
        }

        public void onEventMainThread(SearchEmptyMarker result) {
            suggestController.clearAndReset();
        }

        // Replays the carried request through the same path as a tapped suggestion.
        public void onEventMainThread(SearchRequestHolder result) {
            onSuggestionPicked(result.request);
        }

        public void onEventMainThread(TextHolder holder) {
            suggestController.setQueryText(holder.text);
        }

        // Only a disabled holder dismisses the error; enabled true does nothing.
        public void onEventMainThread(EnabledHolder result) {
            if (!result.enabled) {
                historyController.dismissError();
            }
        }
    };

    private void hideProgress() {
        progressController.feedbackNegative();
    }

    /**
     * Assumes the host activity is a MapActivity; any other host throws ClassCastException here.
     */
    private DropPinController getMapView() {
        return ((MapActivity) getActivity()).getDropPinController();
    }

    /**
     * Cancels any search, then waits for a location subscription. If a last location exists, the
     * context is a camera centred there with the "near you" subtitle. Otherwise the subtitle is
     * empty and the place null. Either way the expanded categories are shown and
     * progressController is enabled.
     */
    private void loadNearbyResults() {
        prepareSearch();

        locationHelper.subscribe(new Runnable() {
            @Override
            public void run() {
                MapState place = null;
                String subtitle = "";

                if (locationHelper.hasLastLocation()) {
                    place = CameraPosition.fromCenter(new LocationPoint(locationHelper.getLastLocation()));
                    subtitle = ResourceHelper.getString2(StringIds.discover_near_you);
                }

                resultsController.setSearchContext(subtitle, place);
                resultsController.showExpandedCategories();
                progressController.enable();
            }
        });
    }

    @Override
    public void onHistoryItemFill(SuggestItem result) {
        showProgress();
        suggestController.applySuggestion(result);
    }

    /**
     * An item without a suggestion id falls back to a full-text search. Otherwise the type picks
     * the path. A Java switch on a null String throws NullPointerException, so items with an id
     * need a non-null type.
     */
    @Override
    public void onSuggestionPicked(SuggestItem item) {
        showProgress();

        String text = item.getSearchText();

        if (item.getSuggestionId() == null) {
            // no suggestion id, do fulltext search
            searchWithQuery(text);

            return;
        }

        switch (item.getType()) {
            case "wp":
                // person
                openResultWithType(item, "person");
                return;
            case "yp":
                // company, show in search
                openResultWithType(item, "company");
                return;
            case "geo": {
                // place, look it up first
                geoInfoService.searchOne(item.getSuggestionId(), text, new GeoInfoService.Callback() {
                    @Override
                    public void onError() {
                        historyController.showServerDown();
                    }

                    @Override
                    public void onSuccess(GeoInfoServiceResult result) {
                        postPlaceResult(item, result.getPlace(), result.getApiMetaData());
                    }

                    @Override
                    public void onStartingSearch() {
                        handleResultSelected(item);
                    }
                });
                return;
            }
            default:
                // unknown type, do fulltext search
                searchWithQuery(text);

                return;
        }
    }

    /**
     * Empty here; it runs after a history item click and is protected so subclasses can add work.
     */
    protected void afterSearch() {
    }

    /**
     * The resultType string ("person" or "company") fills the event's searchText field, while the
     * suggestion's text fills text.
     */
    private void openResultWithType(SuggestItem result, String resultType) {
        CoreApplication.getEventBus().post(new SearchResultEvent(result.getSuggestionId(), result.getText(), resultType));
        handleResultSelected(result);
    }

    /**
     * Writes no history itself, because the geo lookup's onStartingSearch has already called
     * handleResultSelected.
     */
    private void postPlaceResult(SuggestItem result, Place place, ApiMetaData placeMetaData) {
        CoreApplication.getEventBus().post(new SearchResultEvent(new PoiSearchResult(place, result.getSearchText(), placeMetaData)));
    }

    /**
     * Unlike searchCurrentQuery, this skips the keyword check and the history write and posts the
     * item's search text directly.
     */
    @Override
    public void onSuggestionClicked(SuggestItem item) {
        showProgress();

        suggestController.setQuerySilently(item.getTextForSearch());
        postSuggestionEvent(item.getTextForSearch());
    }

    /**
     * Reads the drop-pin button text and current place as the panel's context. Without a drop-pin
     * controller it uses an empty subtitle and a null place.
     */
    private void performSearch(String text) {
        viewCreated = false;
        prepareSearch();

        DropPinController mapView = getMapView();
        String subtitle = "";
        MapState place = null;

        if (mapView != null) {
            subtitle = mapView.getButtonText();
            place = mapView.getCurrentPlace();
        }

        resultsController.show(text, subtitle, place);
    }

    @Override
    public void onEmptyQuery() {
        // Gives positive progress feedback, then opens the panel with an empty query.
        progressController.feedbackPositive();
        performSearch("");
    }

    @Override
    public void onQuerySubmitted(String query) {
        performSearch(query);
    }

    @Override
    public void onQueryTextChanged(String query) {
        resultsController.updateQuery(query);
    }

    @Override
    public void onTextEditing() {
        historyController.dismiss();
    }

    @Override
    public void onSuggestTouched() {
        suggestController.hideSoftKeyboard();
    }

    @Override
    public void onSuggestHiding() {
        suggestController.hideSeparator();
    }

    @Override
    public void onSuggestOpening() {
        CoreApplication.getEventBus().post(new Journal());
    }

    @Override
    public void onSuggestOpened() {
        suggestController.showSeparator();
    }

    @Override
    public void onSuggestClosed() {
        suggestController.hideSoftKeyboard();
    }

    @Override
    public void onCollapseRequested() {
        CoreApplication.getEventBus().post(new Ticket());
    }

    /**
     * Posts Sheet and shows the progress container. ForceHolder(false) is posted only when the
     * sliding panel is EXPANDED and isExpanded is true.
     */
    @Override
    public void onExpandedChanged(boolean isExpanded) {
        CoreApplication.getEventBus().post(new Sheet());
        sidebarController.showContainer();

        SlidingUpPanelLayout.PanelState panelState = ((MapActivity) getActivity()).getSlidingPanelController().getPanelState();

        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED && isExpanded) {
            CoreApplication.getEventBus().post(new ForceHolder(false));
        }
    }

    @Override
    public void onFocusGained() {
        CoreApplication.getEventBus().post(new Tile());

        sidebarController.hideContainerIfVisible();
    }

    @Override
    public void onHistoryItemClicked(SuggestItem result) {
        showProgress();
        onSuggestionPicked(result);
        afterSearch();
    }

    @Override
    public void onErrorHidden() {
        suggestController.showSeparator();
    }

    @Override
    public void onSuggestionEdited(SuggestItem suggest, String query) {
        showProgress();
        HistoryDatabase.getInstance(getActivity()).removeTerm(suggest.getText(), getActivity());
        resultsController.updateQuery(query);
    }

    @Override
    public void onErrorShown() {
        suggestController.hideSeparator();
    }

    @Override
    public void onSearchBarUpdated() {
        postClearEvent();
    }

    @Override
    public void onKeyboardChanged(int available, int open) {
        // Only the available height is passed on; the open value is not used here.
        resultsController.applyOffset(available);
    }

    @Override
    public void onEditorSubmitted() {
        searchCurrentQuery();
    }

    @Override
    public void onCloseClicked() {
        // Called for its side effects of dismissing whatever is open; the boolean result is not
        // needed here.
        hasPendingItems();
        suggestController.hideSoftKeyboard();
    }

    /**
     * Dismisses the error, hides the panel and collapses the bar, and returns true if any of them
     * was showing. |= is used instead of || so that every dismissal still runs after an earlier
     * one returns true. The null checks allow calls before onCreate has built the controllers.
     */
    public boolean hasPendingItems() {
        boolean anyExposed = false;

        if (historyController != null) {
            anyExposed = historyController.dismissIfShown();
        }

        if (resultsController != null) {
            anyExposed |= resultsController.hideIfVisible();

            // hideProgress runs whenever the panel controller exists, whether or not the panel was
            // visible.
            hideProgress();
        }

        if (suggestController != null) {
            anyExposed |= suggestController.collapseIfExpanded();
        }

        return anyExposed;
    }

    public SearchBarController getSuggestController() {
        return suggestController;
    }

    /**
     * The popup is created here because it needs the activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contentHelper = new KeyboardAwarePopup(getActivity());

        // check the popup once the view is laid out
        getView().post(new Runnable() {
            @Override
            public void run() {
                contentHelper.showAtBottom();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled. The first entry of the recognizer results
        // list goes into the bar, and a null or empty list changes nothing.
        if (requestCode == 0x01) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);

                if (results != null && !results.isEmpty())
                    suggestController.setTextSilently(results.get(0));
            }
        }
    }

    /**
     * Controllers must be created and added before super.onCreate, which the base class needs in
     * order to manage them. Sticky registration delivers the last posted SettingsWrapper right
     * away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.analytics = new EmmaConnection(getActivity());
        resultsController = new SuggestPanelController(getActivity(), this);

        searchHistory = new KeywordHandler(getActivity());
        // searchHistory must already exist here, because a sticky SettingsWrapper is delivered
        // during registration and its handler calls applySettings.
        CoreApplication.getEventBus().registerSticky(busSubscriber);

        suggestController = new SearchBarController(getActivity(), this);
        sidebarController = new SearchProgressController(getActivity());
        historyController = new SearchErrorController(getActivity(), this);

        addController(resultsController);
        addController(historyController);
        addController(sidebarController);
        addController(suggestController);

        super.onCreate(savedInstanceState);
        setExitAnimation(R.anim.fade_out);
        locationHelper = new LocationServiceHelper(getActivity());

        // Wraps the app's search query helper so the YP searches seen in searchReceiver can be
        // logged.
        searchLogger = new SearchLogger(CoreSearchQueryHelper.getQueryHelper(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view from getLayoutResId; the content hour stub is bound to
        // that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindContentHourStub(view);
        ElevationHelper.applySearchBarElevation(view);
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_fragment_layout;
    }

    @Override
    public void onDestroy() {
        // Matches the sticky registration in onCreate.
        CoreApplication.getEventBus().unregister(busSubscriber);
        super.onDestroy();
    }

    /**
     * Hides panel and bar, then hands the chosen place to the map as a TargetHolder.
     */
    @Override
    public void onDiscoverShortcut(MapState place) {
        showProgress();

        resultsController.hide();
        suggestController.collapseAndHide();
        CoreApplication.getEventBus().post(new TargetHolder(place));
    }

    /**
     * Deletes the term by its text from the history database, then drops the row at the given
     * panel offset so the list matches without a reload.
     */
    @Override
    public void onHistoryItemSwipe(int offset, SuggestItem result) {
        showProgress();
        HistoryDatabase.getInstance(getActivity()).removeTerm(result.getText(), getActivity());
        resultsController.removeItemAt(offset);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors registerSearchReceiver in onResume; skipping either side would leave the
        // receiver registered twice or unregistered.
        unregisterSearchReceiver();

        // Cancels the deferred stub check so it cannot inflate anything while paused, then
        // detaches and dismisses the keyboard popup.
        analytics.cancelRunWhenDocumentAvailable(contentHourCheck);
        contentHelper.setListener(null);
        contentHelper.dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus throws when an already registered subscriber registers again, so registration
        // happens only when onDestroy or another path has removed it.
        if (!CoreApplication.getEventBus().isRegistered(busSubscriber)) {
            CoreApplication.getEventBus().register(busSubscriber);
        }

        registerSearchReceiver();
        contentHelper.setListener(this);
    }

    private void registerSearchReceiver() {
        IntentFilter priorityFilter = new IntentFilter();
        priorityFilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        // The priority orders this receiver against other receivers of the same ordered broadcast.
        priorityFilter.setPriority(3);
        getActivity().registerReceiver(searchReceiver, priorityFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        locationHelper.start();
    }

    @Override
    public void onStop() {
        // Unbinds analytics and stops location before super.onStop. After super.onStop, progress
        // feedback is reset and progressController disabled.
        analytics.unbind();
        locationHelper.stop();
        super.onStop();
        hideProgress();
        progressController.disable();
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(searchReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection fills progressController and tracker. It must come before maybeLoadNearby,
        // which reads progressController.
        CoreApplication.getComponent().inject(this);

        viewCreated = true;
        // A null saved state means a fresh start rather than a restore; that flag goes to
        // isEnabledFor.
        maybeLoadNearby(savedInstanceState == null);
    }

    private void maybeLoadNearby(boolean isNewStart) {
        // Both conditions must hold: the injected controller must allow the start type, and
        // viewCreated must not have been cleared by performSearch.
        if (progressController.isEnabledFor(isNewStart) && viewCreated) {
            loadNearbyResults();
        }
    }

    private void showProgress() {
        progressController.feedbackPositive();
    }
}
