/*
 * An interface with no default methods, so every implementation must supply all three values;
 * nothing here says whether they may be null.
 */
package com.selvimex.core.android.socialhub.imagelayout;

/**
 * A featured gallery entry (a company video): the image shown, the link opened on a tap, and
 * whether it takes the full width of a row.
 */
public interface FeaturedImage {
    String getUrl();

    String getTitle();

    boolean isFullWidth();
}
