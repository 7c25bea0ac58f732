/*
 * Supplies a query string, which is the whole contract.
 */
package com.selvimex.core.android.map.query;

public interface SearchQuery {

    String getQuery();
}
