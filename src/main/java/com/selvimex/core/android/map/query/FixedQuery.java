/*
 * Wraps a fixed string so it can be returned wherever a SearchQuery is expected.
 */
package com.selvimex.core.android.map.query;

public class FixedQuery implements SearchQuery {

    private final String query;

    public FixedQuery(String query) {

        this.query = query;
    }

    @Override
    public String getQuery() {

        return query;
    }
}
