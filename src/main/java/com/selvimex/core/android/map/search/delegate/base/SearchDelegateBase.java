/*
 * Base for search delegates that keeps a tag; postSearchFinished posts SearchToggle(tag, false) on
 * the event bus.
 */
package com.selvimex.core.android.map.search.delegate.base;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.search.model.SearchToggle;

public abstract class SearchDelegateBase {

    protected final String tag;

    public SearchDelegateBase(String tag) {
        this.tag = tag;
    }

    protected void postSearchFinished() {
        CoreApplication.getEventBus().post(new SearchToggle(tag, false));
    }

}
