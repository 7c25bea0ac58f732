package com.selvimex.core.android.search.service;

import android.content.Intent;
import android.util.SparseBooleanArray;

import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

public abstract class PaginatedSearchService<T> extends BaseSearchService<T>
{
    private int findNextUnfetchedPage() throws AttemptedToGetAllPagesException
    {
        // Pages are scanned from 0, so the lowest unfetched page is always loaded next, for
        // example pages 0 and 2 fetched out of 4 gives 1.
        for( int i = 0; i < getPageCount(); i++ )
        {
            if( !isPageFetched( i ) )
                return i;
        }

        throw new AttemptedToGetAllPagesException();
    }

    protected int getItemsPerPage()
    {
        return getItemsPerPage( searchIntent );
    }

    protected int getItemsPerPage( final Intent intent )
    {
        return SearchIntents.getItemsPerPage( intent );
    }

    protected int getPageCount()
    {
        return getPageCount( searchIntent );
    }

    protected int getPageCount( final Intent intent )
    {
        return SearchIntents.getPageCount( intent );
    }

    private boolean isRequestCompatible( final Intent intent )
    {
        // An intent without a search term only changes paging, so it always continues the current
        // request.
        return extractQuery( intent ) == null || matchesRequest( intent );
    }

    boolean isPageFetched( final int page )
    {
        return fetchedPages.get( page );
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        fetchedPages = new SparseBooleanArray();
    }

    @Override
    public int onStartCommand( final Intent intent, final int flags, final int startId )
    {
        markStarted( startId );

        if( !isCancelAction( intent ) )
            cancelPreviousRequest();


        super.onStartCommand( intent, flags, startId );
        // The first intent is kept until the checks below, so a new intent can be compared with
        // the current query and page size.
        if( searchIntent == null )
            searchIntent = intent;

        if( handleCancelIntent( intent ) )
            return START_NOT_STICKY;

        final String requestSearchQuery = extractQuery( intent );
        final int currentItemsPerPage = getItemsPerPage();
        final int requestItemsPerPage = getItemsPerPage( intent );

        // Page size can only change together with a new search term, because pages already fetched
        // were sized for the old value.
        if( requestSearchQuery == null && currentItemsPerPage != requestItemsPerPage )
            throw new RuntimeException( "changing number of items per page without changing the search term is not supported" );

        final String currentSearchQuery = getSearchQuery();

        if( requestSearchQuery == null && currentSearchQuery == null )
            throw new RuntimeException( "no search term specified" );

        if( isRequestCompatible( intent ) )
        {
            // A compatible request never shrinks the page count; asking for 2 pages after 5 were
            // requested keeps 5.
            SearchIntents.setPageCount( intent, Math.max( getPageCount(), getPageCount( intent ) ) );
        }
        else
        {
            // A different search term starts a new lookup before the new intent becomes current.
            fetchedPages.clear();
            startLookup();
        }

        this.searchIntent = intent;

        if( getPageCount() < 1 )
            throw new RuntimeException( "at least one page must be request" );

        if( getItemsPerPage() < 1 )
            throw new RuntimeException( "at least one item per page must be requested" );

        if( getItemsPerPage() < 1 )
            throw new RuntimeException( "at least one item per page must be requested" );

        startPaginatedRequest();

        return START_NOT_STICKY;
    }

    private void startPaginatedRequest()
    {
        state = SearchState.REQUESTING;

        // The page loader is posted before the broadcast, so listeners see REQUESTING while the
        // first page is still queued.
        postTask( pageLoader );

        sendStateBroadcast( 0 );
    }

    @Override
    public void handleLookupResult( final BaseAPILookup<? extends SearchResultModel> lookup )
    {
        // Each successful lookup queues the loader again; it loads one page per run until every
        // page up to the page count is fetched, and then finishes with 1.
        if( lookup.isSuccessful() )
        {
            postTask( pageLoader );
        }
        else
            super.handleLookupResult( lookup );
    }

    /**
     * Checks if the request from an intent matches the request of {@link #searchIntent}.
     * Only called for intents that carry a search term. If this method returns false,
     * a new lookup is started.
     *
     * @param intent    the intent to check
     * @return <code>true</code> if the intent matches the current request in terms
     *          of the search term but not necessarily in terms of paging info.
     */
    protected abstract boolean matchesRequest( Intent intent );

    /**
     * Invoked with the index of the next page that has not been fetched yet. The page
     * is marked as fetched after this returns.
     *
     * @param page      the index of the page to handle
     */
    protected abstract void onPageLoaded( int page );

    private Runnable pageLoader = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                final int page = findNextUnfetchedPage();
                onPageLoaded( page );
                // The page is marked only after onPageLoaded returns, so a page whose handler
                // throws is fetched again on the next run.
                fetchedPages.put( page, true );
            }
            catch( final AttemptedToGetAllPagesException exc )
            {
                finishRequest( 1 );
            }
        }
    };

    /**
     * Tracks which pages have been fetched. Indexing the array by the page index will
     * return a boolean indicating whether it has been fetched (<code>true</code>) or
     * not (<code>false</code>).
     */
    protected SparseBooleanArray fetchedPages;

}
