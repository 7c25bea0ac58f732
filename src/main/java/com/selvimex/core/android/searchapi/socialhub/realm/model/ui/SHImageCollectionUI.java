/*
 * Realm model holding the display-ready images for one ecoId, built by
 * SocialHubImageDataTransformer and written by SocialHubPersistor.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.model.ui;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class SHImageCollectionUI implements RealmModel {

    public static final String ECO_ID_FIELD = "ecoId";

    /**
     * As the primary key, copyToRealmOrUpdate replaces a stored collection with the same ecoId
     * instead of adding a second one.
     */
    @PrimaryKey
    private String ecoId;

    /**
     * Holds a single id; the transformer keeps only the first external id.
     */
    private String externalId;

    private RealmList<SHImageUI> images;

    public String getEcoId() {
        return ecoId;
    }

    public String getExternalId() {
        return externalId;
    }

    public RealmList<SHImageUI> getImages() {
        return images;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setImages(RealmList<SHImageUI> images) {
        this.images = images;
    }

}
