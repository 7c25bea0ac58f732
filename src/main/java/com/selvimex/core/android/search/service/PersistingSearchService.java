/*
 * Persists each successful lookup result through an ObjectPersistor and reports the outcome on the
 * stored search intent. Subclasses must assign mObjectPersistor before a lookup completes.
 * onLookupCompletedSuccessfully chooses create or update from the result id on the intent.
 * persistingCompleted, called back by the persistor, writes the id and error flags back before
 * broadcasting.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;


/**
 * Base class for search services that can persist result objects to the
 * database.
 *
 * @param <T> The program-API object that this class can process.
 * @param <K> the type of helper that this class will use.
 */
public abstract class PersistingSearchService<T, K extends OrmLiteSqliteOpenHelper> extends RequestingSearchService<T> implements ObjectPersistor.ObjectPersistorObserver {

    private static final String TAG = "CORE_PERSISTING_SEARCH_SERVICE";

    protected ObjectPersistor<T, K> mObjectPersistor;

    protected long getSearchResultDatabaseId() {
        return SearchIntents.getSearchResultId(mSearchIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mObjectPersistor != null) {
            mObjectPersistor.shutDown();
        }
    }

    @Override
    protected void onLookupCompletedSuccessfully(final T object) {
        final long searchResultDatabaseId = getSearchResultDatabaseId();
        CoreLog.debug(TAG,
                "Lookup successfully completed with id " + searchResultDatabaseId);

        // Example: a result id of 0 creates a new entry asynchronously, while an id of 42 updates
        // entry 42 instead.
        if (searchResultDatabaseId == 0) {
            CoreLog.debug(TAG, "Result id is 0; Persisting new entry");
            mObjectPersistor.doAsyncCreate(object, this);
        } else {
            CoreLog.debug(TAG, "Updating existing results");
            mObjectPersistor.doAsyncUpdate(object, this, searchResultDatabaseId);
        }
    }

    @Override
    public void persistingCompleted(final ObjectPersistor.ObjectPersistorResponse response) {
        // The id is written even when persisting failed, and before the error flags are set, so
        // receivers of either broadcast see both.
        writeSearchResultIdToIntent(response.getId());
        final Exception exception = response.getException();
        setErrorOnIntent(exception);

        if (exception != null) {
            broadcastStateCompleteWithException(exception);
        } else {
            broadcastState(1);
        }
    }

    protected void setErrorOnIntent(final Exception exception) {
        // A null exception, or one of any other type, sets no flag, because only SQLException and
        // APINoHitsException are mapped.
        if (exception instanceof SQLException) {
            SearchErrors.setDatabaseError(mSearchIntent, true);
        } else if (exception instanceof APINoHitsException) {
            SearchErrors.setNoHitsError(mSearchIntent, true);
        }
    }

    protected void writeSearchResultIdToIntent(final long id) {
        SearchIntents.setSearchResultId(mSearchIntent, id);
    }
}
