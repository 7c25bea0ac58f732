/*
 * Width and height as integers; the interface fixes no unit.
 */
package com.selvimex.core.android.location2;

public interface Dimensions {

    int getWidth();
    int getHeight();

}
