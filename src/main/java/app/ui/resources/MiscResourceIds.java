/*
 * Integer resource id constants; the one set in the static block is not a compile-time constant,
 * so it is read at run time and not inlined.
 */
package app.ui.resources;

/**
 * Resource ids.
 */
public final class MiscResourceIds {

    public static final int map_layer_panel_show_header;

    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    static {
        map_layer_panel_show_header = 2131034132;
    }
}
