/*
 * Contract for an item that exposes a name and an int from getIconResId.
 */
package app.ui.map.model;

public interface IconItem {
    String getName();
    int getIconResId();
}
