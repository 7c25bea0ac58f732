/*
 * Returns the straight-line length of an offset; Math.hypot avoids the overflow that squaring
 * large values could cause.
 */
package app.reaction.core;

/**
 * Geometry of the growing circle.
 */
public class RadialMath {

    /** Length of the vector (dx, dy): the distance between two points. */
    public static double distance(float dx, float dy) {
        return Math.hypot(dx, dy);
    }
}
