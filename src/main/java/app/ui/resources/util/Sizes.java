/*
 * Picks one text size for a group of views by taking the minimum of their sizes.
 */
package app.ui.resources.util;

/**
 * Size helpers for views that share one text size.
 */
public final class Sizes {
    private Sizes() {
    }

    /** The largest size at which every one of the texts fits: the smallest of their sizes. */
    public static int commonFontSize(int[] fontSizes) {
        // An empty array returns Integer.MAX_VALUE, because the start value is never lowered. For
        // example, {14, 12, 16} gives 12.
        int common = Integer.MAX_VALUE;
        for (int size : fontSizes) {
            common = Math.min(common, size);
        }
        return common;
    }
}
