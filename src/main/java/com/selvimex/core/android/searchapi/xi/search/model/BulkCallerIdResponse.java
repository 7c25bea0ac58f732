package com.selvimex.core.android.searchapi.xi.search.model;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a bulk caller id response.
 */
public class BulkCallerIdResponse {

    /**
     * Only fields marked with Expose take part when Gson is built to exclude fields without it; a
     * new field needs the same pair of annotations.
     */
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("wp")
    private Wp wp;
    @Expose
    @SerializedName("yp")
    private Yp yp;

    /**
     * Returns the caller id phone number.
     *
     * @return The phone number of the caller
     */
    public String getPhoneNumber() {
        // Null when the entry carried no phoneNumber key, since Gson leaves absent fields unset.
        return phoneNumber;
    }

    /**
     * Return the private person information for the caller id.
     *
     * @return Private person information for the caller
     */
    public Wp getWp() {
        // Wp and Yp may each be null, so callers should check both before use.
        return wp;
    }

    /**
     * Returns the company information for the caller id.
     *
     * @return Company information for the caller
     */
    public Yp getYp() {
        return yp;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setWp(Wp wp) {
        this.wp = wp;
    }

    public void setYp(Yp yp) {
        this.yp = yp;
    }

    @Override
    public String toString() {
        return "BulkCallerIdResponse{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", wp=" + wp +
                ", yp=" + yp +
                '}';
    }
}
