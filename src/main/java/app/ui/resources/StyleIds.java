/*
 * Style resource id constants, all set in the static block, so they are read at run time rather
 * than inlined.
 */
package app.ui.resources;

/**
 * Resource ids.
 */
public final class StyleIds {

    public static final int selvimex;

    public static final int selvimex_netto_bold;

    public static final int selvimex_light;

    static {
        selvimex = 2131755008;
        selvimex_light = 2131755009;
        selvimex_netto_bold = 2131755010;
    }
}
