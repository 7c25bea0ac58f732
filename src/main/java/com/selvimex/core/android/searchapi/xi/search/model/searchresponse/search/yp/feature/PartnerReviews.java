/*
 * Wraps a single Zomato review object behind a getter and a setter; the field stays null until
 * setZomato is called.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.partnerreviews.Zomato;

public class PartnerReviews
{
    private Zomato zomato;

    public Zomato getZomato() {
        return zomato;
    }

    public void setZomato(Zomato zomato) {
        this.zomato = zomato;
    }
}
