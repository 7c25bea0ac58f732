/*
 * Base for result events; hasError() is true exactly when a non-null Throwable was supplied.
 */
package com.selvimex.core.android.map.search.event.result;

public class SearchResultBase {
    public final Throwable error;

    public SearchResultBase(Throwable error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }
}
