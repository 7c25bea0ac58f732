/*
 * Connects a SuggestView to a SuggestionSearcher: each public query method hands the searcher a
 * mapping function and a subscriber, and that subscriber passes each mapped emission to the view.
 * The searcher arrives through the interactor field and the view through setView, and both must be
 * set before any query or lifecycle call, since every path dereferences them. pause, destroy and
 * unsubscribe all call clear on the searcher, while resume does nothing. Errors from any query are
 * only logged under TAG and never reach the view.
 */
package com.selvimex.core.android.search.suggest;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.search.suggest.data.SuggestMapper;
import com.selvimex.core.android.search.suggest.data.SuggestQueryResult;
import com.selvimex.core.android.search.suggest.data.SuggestResponseWrapper;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.search.suggestion.SuggestionSearcher;
import com.selvimex.core.android.searchapi.suggest.model.SuggestWithCategoryUI;

import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;

public class SuggestPresenter implements Lifecycle {

    public static final String TAG = "com.selvimex.core.android.search.l.b";
    private SuggestView view;
    /**
     * Package-private so SuggestPresenterInjector can assign it; it stays null until injection
     * runs.
     */
    SuggestionSearcher interactor;
    private SuggestMapper mapper = new SuggestMapper();

    @Override
    public void pause() {
        interactor.clear();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        interactor.clear();
    }

    /**
     * Builds the UI model from a cached query result: categories are passed on as they are, and
     * items are copied into a new list by SuggestMapper.fromCache.
     */
    private class MapSuggestionFunc implements Func1<SuggestQueryResult, SuggestWithCategoryUI> {

        @Override
        public SuggestWithCategoryUI call(SuggestQueryResult queryResult) {
            return new SuggestWithCategoryUI(queryResult.categories, mapper.fromCache(queryResult));
        }
    }

    public SuggestPresenter() {
    }

    public void unsubscribe() {
        interactor.clear();
    }

    /**
     * Loads history for the given id, and the resulting list replaces the view's items through
     * showItems.
     */
    public void loadById(int scId) {
        interactor.loadHistory(scId, new CategoryListSubscriber());
    }

    /**
     * Calls the searcher's searchNearby with a subscriber whose showDiscover flag is true;
     * searchText and viewport are not sent to the searcher, only attached to each emitted result.
     */
    public void searchSuggestions(final String searchText, MapState viewport) {
        interactor.searchNearby(new MapSuggestionFunc(), new SuggestSubscriber(searchText, viewport));
    }

    /**
     * Same as searchSuggestions, except the view receives false for the animate argument of
     * showDiscoverSuggestion.
     */
    public void searchInViewport(final String searchText, MapState viewport) {
        interactor.searchNearby(new MapSuggestionFunc(), new SuggestSubscriber(searchText, viewport, false));
    }

    /**
     * Passes the text and point to the searcher's searchSuggestions; each emitted wrapper is
     * merged into one list and appended to the view's items rather than replacing them.
     */
    public void searchNearby(String searchText, GeoPoint geoPoint) {
        interactor.searchSuggestions(searchText, geoPoint, new ExtractItemsFunc(), new AddItemsSubscriber());
    }

    private class ExtractItemsFunc implements Func1<SuggestResponseWrapper, List<SuggestItem>> {

        @Override
        public List<SuggestItem> call(final SuggestResponseWrapper wrapper) {
            return mapper.mergeResponse(wrapper);
        }
    }

    /**
     * Stamps each emitted result with the text and viewport of the query that produced it, so the
     * view gets them together with the data.
     */
    private class SuggestSubscriber extends Subscriber<SuggestWithCategoryUI> {
        private final String searchText;
        private final MapState viewport;
        /**
         * Passed straight to the view's animate argument; the two-argument constructor sets it to
         * true.
         */
        private final boolean showDiscover;

        public SuggestSubscriber(String searchText, MapState viewport) {
            this(searchText, viewport, true);
        }

        public SuggestSubscriber(String searhText, MapState mapState, boolean showDiscover) {
            searchText = searhText;
            viewport = mapState;
            this.showDiscover = showDiscover;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            CoreLog.logException(TAG, e);
        }

        @Override
        public void onNext(SuggestWithCategoryUI data) {
            data.setDiscoverBtnText(searchText);
            data.setMapViewport(viewport);
            view.showDiscoverSuggestion(data, showDiscover);
        }
    }

    private class AddItemsSubscriber extends Subscriber<List<SuggestItem>> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            CoreLog.logException(TAG, e);
        }

        @Override
        public void onNext(List<SuggestItem> categoryUIList) {
            view.appendItems(categoryUIList);
        }
    }

    /**
     * Unlike AddItemsSubscriber, this replaces the list the view shows instead of adding to it.
     */
    private class CategoryListSubscriber extends Subscriber<List<SuggestItem>> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            CoreLog.logException(TAG, e);
        }

        @Override
        public void onNext(List<SuggestItem> categoryUIList) {
            view.showItems(categoryUIList);
        }

    }

    public void setView(SuggestView suggestView) {
        view = suggestView;
    }


}
