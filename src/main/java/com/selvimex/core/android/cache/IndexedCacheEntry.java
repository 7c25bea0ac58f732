/*
 * Cache entry for an entity list that builds an id-to-entity map on the first find and reuses it
 * afterwards. When two entities share an id, the later one in list order is kept.
 */
package com.selvimex.core.android.cache;

import com.selvimex.core.android.location2.GeoPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexedCacheEntry<T extends Identifiable, R extends EntityList<T>> extends CacheEntry<R> {

    private Map<String,T> idIndex;

    public IndexedCacheEntry(GeoPoint location, R value) {
        super(location, value);
    }

    private void buildIndex(){
        // The map is built only once, so it reflects the list as it was on the first lookup.
        if (idIndex == null){
            idIndex = new HashMap<>();
            for(T entity : value.getListOfEntities()){
                idIndex.put(entity.getId(), entity);
            }
        }
    }

    public T find(String id){
        buildIndex();
        return idIndex.get(id);
    }
}
