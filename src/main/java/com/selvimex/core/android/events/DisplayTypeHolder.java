/*
 * Event holding one CoreSearchResult.DisplayType, set at construction and read through
 * getDisplayType; with no setter it stays fixed afterward.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class DisplayTypeHolder {
    private CoreSearchResult.DisplayType displayType;

    public DisplayTypeHolder(CoreSearchResult.DisplayType displayType) {
        this.displayType = displayType;
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return displayType;
    }
}
