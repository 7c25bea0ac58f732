/*
 * Receives the offer ad whose carousel item was tapped.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;

public interface OfferClickListener {
    void onOfferClick(OfferAd ad);
}
