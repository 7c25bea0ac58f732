package com.selvimex.core.android.searchapi.socialhub.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Top-level stored response for an ecoId. SELVIMEX_ID_FIELD must stay equal to the ecoId field name
 * for string-based queries.
 */
public class SocialHubImageResponse extends RealmObject {

    public static final String SELVIMEX_ID_FIELD = "ecoId";

    private String ecoId;

    private String country;

    private RealmList<SocialData> socialData;

    public String getCountry() {
        return country;
    }

    public String getEcoId() {
        return ecoId;
    }

    public RealmList<SocialData> getSocialData() {
        return socialData;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public void setSocialData(RealmList<SocialData> socialData) {
        this.socialData = socialData;
    }

}
