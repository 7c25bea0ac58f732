/*
 * Two boolean switches: whether ads are shown and whether banner ads are shown.
 */
package com.selvimex.core.android.generic;

public interface AdsFlags {
    boolean isAdsEnabled();
    boolean isBannersEnabled();
}
