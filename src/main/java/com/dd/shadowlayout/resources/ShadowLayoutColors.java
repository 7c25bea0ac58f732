/*
 * Resource id constants for the default fill and shadow colours that ShadowLayout falls back to.
 */
package com.dd.shadowlayout.resources;

public final class ShadowLayoutColors {

    public static final int default_fill_color = 2131099776;
    public static final int default_shadow_color = 2131099777;
}
