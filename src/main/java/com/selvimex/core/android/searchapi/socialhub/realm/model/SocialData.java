/*
 * Realm-stored record of the social images tied to one ecoId: its external ids, a list of image
 * entries, and metadata such as version, update time, auto-mapping flag, source and country. Plain
 * getters and setters hold all the state. The class declares no primary key, so nothing here keeps
 * ecoId unique across stored records.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.model;

import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SocialData extends RealmObject {

    /**
     * Must equal the name of the ecoId field, because string-based Realm queries built with this
     * constant name the field by it; renaming the field without updating this breaks those
     * queries.
     */
    public static final String ECO_ID_FIELD_NAME = "ecoId";

    private String ecoId;

    private RealmList<RealmString> externalId;

    private RealmList<SocialHubImage> data;

    private int version;

    private long updateTime;

    private boolean autoMapping;

    private String source;

    private String country;

    public String getCountry() {
        return country;
    }

    public RealmList<SocialHubImage> getData() {
        return data;
    }

    public String getEcoId() {
        return ecoId;
    }

    public RealmList<RealmString> getExternalId() {
        return externalId;
    }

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

    public void setData(RealmList<SocialHubImage> data) {
        this.data = data;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public void setExternalId(RealmList<RealmString> externalId) {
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
