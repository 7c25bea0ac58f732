/*
 * Lets a response expose its entities so a cache can index them by id.
 */
package com.selvimex.core.android.cache;

import java.util.List;

public interface EntityList<T extends Identifiable> {
    public List<T> getListOfEntities();
}
