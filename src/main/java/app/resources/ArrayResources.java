/*
 * Holds seven int identifiers with consecutive values from 2130903040 to 2130903046; as static
 * final constants, they are inlined into any class that references them.
 */
package app.resources;

public final class ArrayResources {
    public static final int caller_ids = 2130903040;
    public static final int drop_pin_placeholder_colors = 2130903041;
    public static final int positions = 2130903042;
    public static final int positions_values = 2130903043;
    public static final int progress_colors = 2130903044;
    public static final int suggestions_categories = 2130903045;
    public static final int webview_progress_colors = 2130903046;
}
