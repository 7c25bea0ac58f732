/*
 * Holds four integer counts, fraud, marketing, misc and sales, from a search response; Gson maps
 * each JSON key of the same name onto its field, and @Expose keeps it when exposure filtering is
 * on.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feedback {
    /**
     * A key missing from the JSON leaves its count at 0.
     */
    @SerializedName("fraud")
    @Expose
    private int fraud;

    @SerializedName("marketing")
    @Expose
    private int marketing;

    @SerializedName("misc")
    @Expose
    private int misc;

    @SerializedName("sales")
    @Expose
    private int sales;

    public int getFraud() {
        return fraud;
    }

    public int getMarketing() {
        return marketing;
    }

    public int getMisc() {
        return misc;
    }

    public int getSales() {
        return sales;
    }

    public void setFraud(int fraud) {
        this.fraud = fraud;
    }

    public void setMarketing(int marketing) {
        this.marketing = marketing;
    }

    public void setMisc(int misc) {
        this.misc = misc;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }
}
