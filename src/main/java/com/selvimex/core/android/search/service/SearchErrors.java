package com.selvimex.core.android.search.service;

import android.content.Intent;

/**
 * Holds the search service's error states
 */
public class SearchErrors {

    /**  Clears the search state and all errors */
    public static void clearSearchState(Intent intent) {
        // The state is reset to -1, the same default getSearchState returns when no state is
        // stored, so a cleared intent and a fresh one read alike.
        setSearchState(intent, -1);
        // The error flags are removed rather than set to false; the getters default to false, so
        // both leave hasError false.
        intent.removeExtra("com.selvimex.core.android.search.NETWORK_ERROR");
        intent.removeExtra("com.selvimex.core.android.search.NO_HITS_ERROR");
        intent.removeExtra("com.selvimex.core.android.search.DATABASE_ERROR");
        intent.removeExtra("com.selvimex.core.android.search.SERVER_ERROR");
    }

    /** Whether the search state has a database error */
    public static boolean getDatabaseError(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.DATABASE_ERROR", false);
    }

    /** Whether the search state has any error */
    public static boolean hasError(Intent intent) {
        // Short-circuits on the first error that is set; adding a new error flag needs a clause
        // here and a removal in clearSearchState, or it will not count or will survive a clear.
        return getNetworkError(intent)
                || getDatabaseError(intent)
                || getNoHitsError(intent)
                || getServerError(intent);
    }

    /** Whether the search state has a network error */
    public static boolean getNetworkError(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.NETWORK_ERROR", false);
    }

    /** Whether the search state has a no hits error */
    public static boolean getNoHitsError(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.NO_HITS_ERROR", false);
    }

    /** Whether the search state has a server error */
    public static boolean getServerError(Intent intent) {
        return intent.getBooleanExtra("com.selvimex.core.android.search.SERVER_ERROR", false);
    }

    /** Whether the search state has no error */
    public static boolean isNoError(Intent intent) {
        // Every getter here dereferences the intent, so a null intent throws rather than reporting
        // no error.
        return !hasError(intent);
    }

    /** Returns the search state */
    public static int getSearchState(Intent intent) {
        return intent.getIntExtra("com.selvimex.core.android.search.SearchState.SEARCH_STATE_KEY", -1);
    }

    /** Set a database error */
    public static void setDatabaseError(Intent intent, boolean databaseError) {
        intent.putExtra("com.selvimex.core.android.search.DATABASE_ERROR", databaseError);
    }

    /** Set a network error */
    public static void setNetworkError(Intent intent, boolean networkError) {
        intent.putExtra("com.selvimex.core.android.search.NETWORK_ERROR", networkError);
    }

    /** Set a no hits error */
    public static void setNoHitsError(Intent intent, boolean noHitsError) {
        intent.putExtra("com.selvimex.core.android.search.NO_HITS_ERROR", noHitsError);
    }

    /** Set a server error */
    public static void setServerError(Intent intent, boolean serverError) {
        intent.putExtra("com.selvimex.core.android.search.SERVER_ERROR", serverError);
    }

    /** Sets the search state */
    public static void setSearchState(Intent intent, int searchState) {
        intent.putExtra("com.selvimex.core.android.search.SearchState.SEARCH_STATE_KEY", searchState);
    }

}
