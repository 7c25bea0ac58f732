/*
 * Data holder for one social data entry inside RestSocialHubImageResponse.getSocialData(). It
 * carries the country, ecoId, source, external ids, version, update time and the image payload.
 * Every field is reached only through its plain getter and setter.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit.model;

import java.util.List;

public class RestSocialData {

    /**
     * Matches the name of the ecoId field, so code can refer to that field by name without
     * repeating the literal.
     */
    public static final String ECO_ID_FIELD_NAME = "ecoId";

    private String country;
    private String ecoId;
    private String source;
    /**
     * Holds a list of ids, although the accessors are named in the singular.
     */
    private List<String> externalId;
    private boolean autoMapping;
    private int version;
    /**
     * Two levels of nesting: each element of the outer list is itself a list of images.
     */
    private List<List<RestSocialHubImage>> data;
    private long updateTime;

    public String getCountry() {
        return country;
    }

    public List<List<RestSocialHubImage>> getData() {
        return data;
    }

    public String getEcoId() {
        return ecoId;
    }

    public List<String> getExternalId() { return externalId; }

    public String getSource() {
        return source;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVersion() {

        return version;
    }

    public boolean isAutoMapping() {

        return autoMapping;
    }

    public void setAutoMapping(boolean autoMapping) {

        this.autoMapping = autoMapping;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setData(List<List<RestSocialHubImage>> data) {
        this.data = data;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public void setExternalId(List<String> externalId) {
        this.externalId = externalId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
