package com.selvimex.core.android.map;

/**
 * Supplies the composite id of a map.
 */
public interface MapIdProvider {

    /**
     * Returns the composite map id.
     * 
     * @return composite map id
     */
    int getCompositeId();

}
