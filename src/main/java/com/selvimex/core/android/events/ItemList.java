package com.selvimex.core.android.events;

import com.selvimex.core.android.map.item.MapItem;

import java.util.LinkedList;
import java.util.List;

public class ItemList {
    public final List<MapItem> items;

    /**
     * Copies the arguments into a new list, so later changes to the array do not show; passing a
     * null array throws.
     */
    public ItemList(MapItem... mapItemArray) {
        this.items = new LinkedList<MapItem>();
        for (MapItem mapItem : mapItemArray) {
            this.items.add(mapItem);
        }
    }
}
