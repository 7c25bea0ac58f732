/*
 * Resource id constants for the default corner and shadow radius dimensions used by ShadowLayout.
 */
package com.dd.shadowlayout.resources;

public final class ShadowLayoutDimens {

    public static final int default_corner_radius = 2131165314;
    public static final int default_shadow_radius = 2131165319;
}
