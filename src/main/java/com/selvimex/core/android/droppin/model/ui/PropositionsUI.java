/*
 * Subclasses fix the item type and supply the group name; the item list is held as given and is
 * null until set.
 */
package com.selvimex.core.android.droppin.model.ui;

import java.util.List;

/**
 * A named group of propositions (tips or events) shown as one row of the drop pin sheet.
 */
public abstract class PropositionsUI<T extends PropositionUI> {
    private List<T> items;

    public abstract String getName();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
