/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.selvimex.core.android.banner;

public interface BannerMarker {
}
