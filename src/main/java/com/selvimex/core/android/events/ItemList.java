/*
 * Copies the varargs SearchQuery arguments, in order, into a new LinkedList exposed as items;
 * calling with no arguments gives an empty list.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.map.query.SearchQuery;

import java.util.LinkedList;
import java.util.List;

public class ItemList {
    public final List<SearchQuery> items;

    public ItemList(SearchQuery... mapItemArray) {
        this.items = new LinkedList<SearchQuery>();
        for (SearchQuery mapItem : mapItemArray) {
            this.items.add(mapItem);
        }
    }
}
