/*
 * Drives the suggestion panel. An empty query loads a main page of categories, history and a
 * discover shortcut. Any other query requests nearby suggestions and opens the panel. Requests go
 * through the SuggestPresenter, which answers through the SuggestView methods appendItems,
 * showDiscoverSuggestion and showItems. panelMode records which adapter the RecyclerView holds,
 * and the slide-out animation resets it. onCreate builds the adapters and bindView finds the
 * views, so both must run before show, hide or results arrive.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.R;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BindableController;
import com.selvimex.core.android.events.EnabledBuilder;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.model.LocationPoint;
import com.selvimex.core.android.search.suggest.SuggestPresenter;
import com.selvimex.core.android.search.suggest.SuggestView;
import com.selvimex.core.android.search.ui.BoldTextHighlighter;
import com.selvimex.core.android.search.ui.ElevationHelper;
import com.selvimex.core.android.search.ui.TouchSlopListener;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.searchapi.suggest.SuggestAdapter;
import com.selvimex.core.android.searchapi.suggest.SuggestMainPageAdapter;
import com.selvimex.core.android.searchapi.suggest.model.CategorySuggestUI;
import com.selvimex.core.android.searchapi.suggest.model.SuggestWithCategoryUI;
import com.selvimex.core.android.util.animation.AnimationAdapter;


import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SuggestPanelController extends BindableController implements SuggestAdapter.OnFillSuggestionClickedListener, SuggestView {

    /**
     * Receives user actions from both adapters and the panel's open and close events.
     */
    public interface SuggestPanelListener {
        void onSuggestionPicked(SuggestItem item);
        void onSuggestionEdited(SuggestItem item, String field);

        void onSuggestionClicked(SuggestItem suggestItem);

        void onDiscoverShortcut(MapState category);

        void onHistoryItemClicked(SuggestItem suggestItem);

        void onHistoryItemSwipe(int position, SuggestItem suggestItem);

        void onSuggestHiding();

        void onHistoryItemFill(SuggestItem item);

        void onCloseClicked();

        void onSuggestOpened();

        void onSuggestOpening();

        void onSuggestClosed();

        void onSuggestTouched();
    }

    private SuggestAdapter suggestAdapter;
    private RecyclerView recyclerView;
    private TextView closeButton;
    private View panelView;

    /**
     * Receives this controller as its view in the constructor, and its results come back through
     * the SuggestView methods.
     */
    SuggestPresenter suggestRequester;

    /**
     * True while the slide-out animation runs. It makes a second hide a no-op, because the panel
     * still counts as visible until the animation ends.
     */
    private boolean hiding;
    /**
     * Set by setSearchContext from show's location name. It is the context for main-page and
     * viewport suggestion requests.
     */
    private String searchQueryContext;
    /**
     * Passed to the presenter with the context and handed back to the listener when the discover
     * shortcut is clicked.
     */
    private MapState discoverShortcut;

    /**
     * The last query given to updateQuery. An equal query is ignored, and the field is cleared on
     * hide so the same query reloads next time.
     */
    private String currentQuery;
    private SuggestPanelListener listener;
    private SuggestMainPageAdapter mainPageAdapter;

    /**
     * NONE means no adapter is installed, as after a hide finishes.
     */
    private int panelMode = PanelMode.NONE;

    /**
     * Tells the listener once a touch moves farther than the touch slop. It is attached to the
     * list in onResume.
     */
    private View.OnTouchListener touchListener = new TouchSlopListener() {
        @Override
        public void onSlopExceeded() {
            listener.onSuggestTouched();
        }
    };


    public SuggestPanelController(Context context, SuggestPanelListener listener) {
        super(context);
        this.listener = listener;
        CoreApplication.getComponent().inject(this);
        // Comes after inject so the presenter can hand results to this view.
        suggestRequester.setView(this);
    }

    /**
     * Visibility is set right after the slide-in starts. onShown, which opens the listener and
     * enables clicks, runs only when the animation ends.
     */
    private void showAnimated() {
        Animation suggestPanelAnim = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        suggestPanelAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onShown();
            }
        });
        panelView.startAnimation(suggestPanelAnim);
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * The view is set GONE and the state reset only in the end callback. Until then isVisible
     * stays true.
     */
    private void hideAnimated() {
        hiding = true;
        Animation search_panel_out = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_bottom);
        search_panel_out.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                panelView.setVisibility(View.GONE);
                panelView.clearAnimation();
                hiding = false;
                resetState();
            }
        });
        panelView.startAnimation(search_panel_out);
    }

    private boolean isCategoryMode() {
        return panelMode == PanelMode.CATEGORY;
    }

    private boolean isSuggestionListMode() {
        return panelMode == PanelMode.SUGGESTION;
    }

    /**
     * Re-enables clicks that hide turned off and attaches the close button handler.
     */
    private void onShown() {
        listener.onSuggestOpened();
        suggestAdapter.setOnClickActive(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClicked();
            }
        });
    }

    /**
     * With the adapter removed and the mode at NONE, the next appendItems or showMainPage installs
     * its adapter again.
     */
    private void resetState() {
        panelMode = PanelMode.NONE;
        recyclerView.setAdapter(null);
        currentQuery = null;
    }

    /**
     * New data goes to the main-page adapter every time. The adapter is only installed when the
     * mode is not CATEGORY yet, because showDiscoverSuggestion sets the mode only after this call.
     * Clicks are forwarded to the listener: unbind as onSuggestClosed, and bind as
     * onSuggestionClicked with the category turned into a SuggestItem.
     */
    private void showMainPage(SuggestWithCategoryUI<CategorySuggestUI> target) {
        suggestAdapter.setSearchTextForSuggestionHighlight("");
        mainPageAdapter.setIntroPageData(target);
        mainPageAdapter.setOnClickListener(new SuggestMainPageAdapter.OnClickListener() {
            @Override
            public void unbind(View view) {
                listener.onSuggestClosed();
            }

            @Override
            public void bind(View view, CategorySuggestUI id) {
                listener.onSuggestionClicked(SuggestItem.fromCategory(id));
            }

            @Override
            public void onDiscoverShortcutClicked() {
                listener.onDiscoverShortcut(discoverShortcut);
            }

            @Override
            public void onHistoryItemClicked(SuggestItem suggestItem) {
                listener.onHistoryItemClicked(suggestItem);
            }

            @Override
            public void onHistoryItemFillClicked(SuggestItem suggestItem) {
                listener.onHistoryItemFill(suggestItem);
            }

            @Override
            public void onHistoryItemSwipe(int position, SuggestItem suggestItem) {
                listener.onHistoryItemSwipe(position, suggestItem);
            }
        });

        if (!isCategoryMode()) {
            recyclerView.setAdapter(mainPageAdapter);
        }
    }

    /**
     * The button is hidden while its bottom margin changes and is visible again after the call,
     * whatever its earlier visibility.
     */
    private void setCloseButtonMargin(int bottomPadding) {
        closeButton.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        lp.bottomMargin = bottomPadding;
        closeButton.setLayoutParams(lp);
        panelView.invalidate();
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the animated path, onShown runs before the panel appears, and any leftover
     * translation is cleared.
     */
    private void showImmediately() {
        onShown();
        panelView.setTranslationY(0);
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * Display modes of the suggestion list.
     */
    private static class PanelMode {
        public static final int NONE = 0;
        public static final int CATEGORY = 1;
        public static final int SUGGESTION = 2;
    }

    public void applyOffset(int offset) {
        suggestRequester.loadById(offset);
    }

    /**
     * Returns true whenever the panel is visible, including when a hide is already running and no
     * second animation starts.
     */
    public boolean hideIfVisible() {
        boolean result = false;
        if ( isVisible() ) {
            hide();
            result = true;
        }
        return result;
    }

    public void handleHistoryClear(EnabledBuilder event) {
        // Only an enabled event clears the history suggestions.
        if (event.isEnabled()) {
            suggestAdapter.clearHistorySuggestions();
        }
    }

    /**
     * Order of steps: clicks are turned off first, the listener is told, the slide-out starts, and
     * the categories are reset.
     */
    public void hide() {
        if (!isVisible() || hiding) {
            return;
        }
        suggestAdapter.setOnClickActive(false);
        listener.onSuggestHiding();
        hideAnimated();
        mainPageAdapter.resetCategories();
    }

    public boolean isVisible() {
        return panelView.getVisibility() == View.VISIBLE;
    }

    public void showExpandedCategories() {
        // The flag is set before the request so the page opens expanded when
        // showDiscoverSuggestion delivers it.
        mainPageAdapter.setCategoriesExpandedOnShow(true);
        suggestRequester.searchInViewport(searchQueryContext, discoverShortcut);
    }

    public void loadMainPage() {
        suggestRequester.searchSuggestions(searchQueryContext, discoverShortcut);
    }

    public void setBottomOffset(int offset) {
        setCloseButtonMargin(offset);
    }

    /**
     * An empty query loads the main page, and the panel opens only when showDiscoverSuggestion
     * arrives. A query such as "cafe" requests suggestions and opens the panel animated at once.
     */
    public void show(String query, String locationName, MapState mapState) {
        ElevationHelper.applySuggestElevation(panelView, true);
        setSearchContext(locationName, mapState);
        if (StringUtils.isEmpty(query)) {
            loadMainPage();
        } else {
            updateQuery(query);
            showSuggest(true);
        }
    }

    public void setSearchContext(String query, MapState discoverShortcut) {
        searchQueryContext = query;
        this.discoverShortcut = discoverShortcut;
    }

    /**
     * The swiped row has already left its adapter; the list is redrawn to match the history.
     */
    public void removeItemAt(int position) {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * query must be non-null. The previous request is dropped before a new one starts, and nearby
     * suggestions use the MapActivity's last location, so mContext must be a MapActivity.
     */
    public void updateQuery(String query) {
        if (query.equals(currentQuery)) {
            return;
        }
        currentQuery = query;
        suggestRequester.unsubscribe();
        if (StringUtils.isEmpty(query)) {
            loadMainPage();
        } else {
            suggestRequester.searchNearby(query, new LocationPoint(((MapActivity) mContext).getLastLocation()));
        }
        suggestAdapter.setSearchTextForSuggestionHighlight(query);
    }

    /**
     * Does nothing when the panel is already visible, so onSuggestOpening fires once per opening.
     */
    public void showSuggest(boolean animate) {
        if (!isVisible()) {
            listener.onSuggestOpening();
            if (animate) {
                showAnimated();
            } else {
                showImmediately();
            }
        }
    }

    @Override
    public void appendItems(List<SuggestItem> suggestions) {
        // The suggestion adapter is installed only when switching from another mode. Later batches
        // just replace its data.
        if (!isSuggestionListMode()) {
            recyclerView.setAdapter(suggestAdapter);
        }
        suggestAdapter.setSuggestions(suggestions);
        panelMode = PanelMode.SUGGESTION;
    }

    @Override
    public void showDiscoverSuggestion(SuggestWithCategoryUI<CategorySuggestUI> suggest, boolean requestFocus) {
        showMainPage(suggest);
        showSuggest(requestFocus);
        panelMode = PanelMode.CATEGORY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is shared with the adapter, so suggestion clicks reach it directly. Fill
        // clicks come back through onFillSuggestionClicked.
        suggestAdapter = new SuggestAdapter(mContext, new BoldTextHighlighter(), listener);
        suggestAdapter.setOnFillSuggestionClickedListener(this);
        mainPageAdapter = new SuggestMainPageAdapter();
    }

    @Override
    public void onFillSuggestionClicked(SuggestItem item) {
        // Fill clicks on the suggestion list are reported as a history fill.
        listener.onHistoryItemFill(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Elevation is turned off on pause only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ElevationHelper.applySuggestElevation(panelView, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnTouchListener(touchListener);
        suggestAdapter.setOnClickActive(true);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // A new pool on each resume keeps up to 20 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);
    }

    @Override
    public void showItems(List<SuggestItem> suggestions) {
        // History entries go to the main-page adapter, not to the suggestion list.
        mainPageAdapter.addHistoryItems(suggestions);
    }

    @Override
    public void bindView(View view) {
        // Views are looked up on the activity rather than the passed view, so mContext must be a
        // MapActivity.
        recyclerView = (RecyclerView) ((MapActivity) mContext).findViewById(app.resources.ResourceIds.search_fragment_suggestion_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        closeButton = (TextView) ((MapActivity) mContext).findViewById(app.resources.ResourceIds.search_fragment_suggest_close);
        closeButton.bringToFront();
        panelView = ((MapActivity) mContext).findViewById(app.resources.ResourceIds.search_fragment_suggest_container);
        ElevationHelper.applySuggestElevation(panelView, false);
    }
}
