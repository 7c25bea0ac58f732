/*
 * Wraps a Query together with an error flag; newErrorResponse builds an instance whose flag is
 * true and whose query stays null, so callers check isError first.
 */
package com.selvimex.core.android.droppin.model.rest.wikipedia;

public class WikipediaResponse {

    private Query query;

    private boolean isError;

    public static WikipediaResponse newErrorResponse() {
        WikipediaResponse response = new WikipediaResponse();
        response.setError(true);
        return response;
    }

    public Query getQuery() {
        return query;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setQuery(Query query) {
        this.query = query;
    }
}
