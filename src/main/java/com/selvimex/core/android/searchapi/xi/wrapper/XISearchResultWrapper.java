package com.selvimex.core.android.searchapi.xi.wrapper;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.SearchResultExtractionUtils;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;

/**
 * Parses an XI search result. The proper way to parse an XI search
 * result is to utilize an active search result. This wrapper class
 * handles that.
 *
 * The active search result is extracted when the wrapper is created.
 */
@Deprecated
public class XISearchResultWrapper implements SearchResultModel {

    private static final String TAG = "CORE_XI_SEARCH_RESULT_WRAPPER";
    private SearchResponse mXiSearchResult;
    private ActiveSearchResult mActiveSearchResult;
    private int mNumHits;

    /**
     * Creates search result wrapper given XI API reply
     *
     * Throws XIInvalidSearchResultException if the search result is null
     * or has no search tag.
     *
     * @param xiSearchResult
     */
    public XISearchResultWrapper(final SearchResponse xiSearchResult) throws XIInvalidSearchResultException{
        if (xiSearchResult == null){
            throw new XIInvalidSearchResultException("Search result is null");
        } else {
            final Search helperTag = xiSearchResult.getSearch();
            if (helperTag == null){
                throw new XIInvalidSearchResultException("Search result has no search result tag");
            }
        }

        // The active result is extracted once, here; count and getListing read only from this
        // snapshot.
        mActiveSearchResult = SearchResultExtractionUtils.getActiveSearchResult(xiSearchResult);

        mXiSearchResult = xiSearchResult;

        // Must run after mXiSearchResult is assigned, because populateNumHits reads that field.
        populateNumHits();
    }

    /**
     * Contains logic for calculating (hopelessly) number of total hits
     */
    private void populateNumHits(){
        // Without metadata, or with a result that is neither YP nor WP, the hit count stays at its
        // default of 0.
        final ApiMetaData apiMetaData = mXiSearchResult.getApiMetaData();

        if (apiMetaData != null) {
            if (SearchResultExtractionUtils.isYpResult(mXiSearchResult)) {
                // Attempt to use Yellow tag
                this.mNumHits = apiMetaData.getNumberOfYellowHits();

            } else if (SearchResultExtractionUtils.isWpResult(mXiSearchResult)) {
                // Attempt to use Wp tag
                final Search search = mXiSearchResult.getSearch();
                if (search != null) {
                    final Wp wpTag = search.getWp();
                    if (wpTag != null) {
                        this.mNumHits = wpTag.getHits();
                        return;
                    }
                }
                this.mNumHits = 0;

            } else {
                // Fail silently
            }
        }
    }

    @Override
    public int count() {
        // Counts the listings held in this result, which can differ from getTotalHits.
        return this.mActiveSearchResult.getListing().size();
    }

    @Override
    public Listing getListing(int listingIndex) {
        // No bounds check here; the index must be below count().
        return (Listing) this.mActiveSearchResult.getListing().get(listingIndex);
    }

    public SearchResponse getSearchResults() {
        return this.mXiSearchResult;
    }

    @Override
    public int getTotalHits() {
        return this.mNumHits;
    }
}
