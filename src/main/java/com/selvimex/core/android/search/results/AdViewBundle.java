/*
 * Groups three views created together for one ad slot: the outer view, the ad view and the
 * container that hosts it. The constructor sets each field once, and none can be reassigned
 * afterwards.
 */
package com.selvimex.core.android.search.results;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public class AdViewBundle {
    public final AdManagerAdView adView;
    public final ViewGroup adContainer;
    public final View view;

    public AdViewBundle(View view, AdManagerAdView adManagerAdView, ViewGroup viewGroup) {
        this.view = view;
        this.adView = adManagerAdView;
        this.adContainer = viewGroup;
    }
}
