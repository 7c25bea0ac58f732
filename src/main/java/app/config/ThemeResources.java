/*
 * Holds four int identifiers, each equal in value to the same-named constant in BoolResources.
 */
package app.config;

public final class ThemeResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_allow_stacked_button_bar = 2131034113;

    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    public static final int isTablet = 2131034127;
}
