/*
 * Result of an info page request, carrying the requested id; a null error means success.
 */
package com.selvimex.core.android.map.search.event;

import com.selvimex.core.android.map.search.event.result.SearchResultBase;

public class InfoPageResultEvent extends SearchResultBase {
    public final String infoPageId;

    public InfoPageResultEvent(String infoPageId, Throwable error) {
        super(error);
        this.infoPageId = infoPageId;
    }
}
