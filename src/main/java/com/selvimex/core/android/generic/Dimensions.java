/*
 * Mutable pair of integer width and height values, both public fields.
 */
package com.selvimex.core.android.generic;

public class Dimensions {
    public int width, height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
