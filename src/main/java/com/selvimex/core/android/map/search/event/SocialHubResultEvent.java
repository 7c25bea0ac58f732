/*
 * Result of a social hub image request, carrying every requested id at once, plus the error or
 * null on success.
 */
package com.selvimex.core.android.map.search.event;

import com.selvimex.core.android.map.search.event.result.SearchResultBase;

import java.util.List;

public class SocialHubResultEvent extends SearchResultBase {
    public final List<String> selvimexIds;

    public SocialHubResultEvent(List<String> selvimexIds, Throwable error) {
        super(error);
        this.selvimexIds = selvimexIds;
    }
}
