/*
 * Lets an animator read and set a view's reveal radius and switch its animated state.
 */
package app.reaction.core;

/**
 * A view that reveals itself in a circle of a radius that an animator sets.
 */
public interface RadialReactive {
    float getRadius();

    void setAnimated(boolean animated);

    void setRadius(float radius);
}
