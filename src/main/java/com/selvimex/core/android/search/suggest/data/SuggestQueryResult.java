/*
 * Holds a query result as two final references, category icons and suggestion items;
 * SuggestPresenter passes the categories on and copies the items.
 */
package com.selvimex.core.android.search.suggest.data;

import app.ui.map.model.IconItem;

import com.selvimex.core.android.search.suggest.data.item.SuggestItem;

import java.util.List;

public class SuggestQueryResult {

    public final List<IconItem> categories;
    public final List<SuggestItem> items;

    public SuggestQueryResult(List<IconItem> categories, List<SuggestItem> items) {
        this.categories = categories;
        this.items = items;
    }
}
