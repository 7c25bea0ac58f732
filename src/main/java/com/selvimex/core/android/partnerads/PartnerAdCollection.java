/*
 * Keeps partner ads in insertion order and builds each ad's view on request, so a list can ask for
 * a view by position and get a freshly inflated layout.
 */
package com.selvimex.core.android.partnerads;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdCollection {

    private List<PartnerAd> ads;

    public PartnerAdCollection() {
        ads = new ArrayList<PartnerAd>();
    }

    public void clear() {
        ads.clear();
    }

    /**
     * Builds a list view for the specified ad
     */
    public ViewGroup getView(final int position) {

        // A position outside 0 to size()-1 makes ArrayList throw IndexOutOfBoundsException, and
        // each call inflates and binds a new view.
        final PartnerAd ad = ads.get(position);
        return ad.createView();
    }

    public int size() {
        return ads.size();
    }

    public void add(final PartnerAd ad) {
        this.ads.add(ad);
    }
}
