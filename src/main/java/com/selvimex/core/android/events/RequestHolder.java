/*
 * Event wrapping a SearchTarget request with a sticky flag; the one-argument constructor sets
 * sticky to false, and both fields stay publicly mutable.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.poi.SearchTarget;

public class RequestHolder {
    public SearchTarget request;
    public boolean sticky;

    public RequestHolder(SearchTarget searchTarget) {
        this.request = searchTarget;
        this.sticky = false;
    }

    public RequestHolder(SearchTarget searchTarget, boolean z) {
        this.request = searchTarget;
        this.sticky = z;
    }
}
