/*
 * Runs one request per start. Each start cancels any earlier request unless it is itself a cancel,
 * stores the intent, and stops if the cancel handler consumed it; otherwise it posts a task that
 * calls performRequest.
 */
package com.selvimex.core.android.search.service;

import android.content.Intent;

public abstract class NonPaginatedSearchService<T> extends BaseSearchService<T>
{
    private void startRequest()
    {
        // State and the 0 broadcast are set before the task is queued, so listeners see REQUESTING
        // first.
        state = SearchState.REQUESTING;
        sendStateBroadcast(0);
        postTask(requestTask);
    }

    /**
     * Invoked when a request must be performed.
     */
    protected abstract void performRequest();

    @Override
    public int onStartCommand( final Intent intent, final int flags, final int startId )
    {
        markStarted( startId );

        if( !isCancelAction( intent ) )
            cancelPreviousRequest();

        super.onStartCommand( intent, flags, startId );
        searchIntent = intent;

        if( handleCancelIntent( intent ) )
            return START_NOT_STICKY;

        startRequest();

        return START_NOT_STICKY;
    }

    private Runnable requestTask = new Runnable()
    {
        @Override
        public void run()
        {
            performRequest();
        }
    };

}
