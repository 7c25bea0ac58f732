/*
 * Minimal view contract for touch handling: size, an integer id for a screen point, and
 * highlighting by id.
 */
package com.selvimex.core.android.map;

public interface MapSurface {

    public abstract int getPointAt(int i, int j);

    public abstract void setHighlighted(int i, boolean b);
    
    public abstract int getHeight();
    
    public abstract int getWidth();

}
