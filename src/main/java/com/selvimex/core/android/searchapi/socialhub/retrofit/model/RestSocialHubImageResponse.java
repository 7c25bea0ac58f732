/*
 * One element of the list that ISocialHubService.search hands to its callback. It pairs a country
 * and ecoId with the RestSocialData entries for them.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit.model;

import java.util.List;

public class RestSocialHubImageResponse {

    private String country;
    private String ecoId;
    /**
     * May hold several entries, each with its own source and image data.
     */
    private List<RestSocialData> socialData;

    public String getCountry() {
        return country;
    }

    public String getEcoId() {
        return ecoId;
    }

    public List<RestSocialData> getSocialData() {
        return socialData;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public void setSocialData(List<RestSocialData> socialData) {
        this.socialData = socialData;
    }

}
