/*
 * Loads the social hub image collection whose ecoId matches the given id and emits it once as an
 * ImageSet, then completes. The Realm is opened per subscription and closed after emission, and
 * the image list is copied out of Realm before that so it survives the close.
 */
package com.selvimex.core.android.images.gallery.data;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageCollectionUI;
import com.selvimex.core.android.socialhub.imagelayout.ImageSet;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SocialHubImageSource {

    private ConfigSupplier<Realm> realmProvider;

    public SocialHubImageSource(final ConfigSupplier<Realm> realmProvider) {
        this.realmProvider = realmProvider;
    }

    public Observable<ImageSet> loadImageCollection(final String ecoId) {
        return Observable.create(new Observable.OnSubscribe<ImageSet>() {
            public void call(Subscriber<? super ImageSet> subscriber) {
                Realm realm = realmProvider.get();
                RealmQuery<SHImageCollectionUI> imageCollectionQuery = realm.where(SHImageCollectionUI.class);
                imageCollectionQuery.equalTo("ecoId", ecoId);
                SHImageCollectionUI imageCollectionUI = imageCollectionQuery.findFirst();
                // Stays null when no collection matches, so the ImageSet then carries a null list
                // and a null external id rather than empty values.
                List images = null;
                if (imageCollectionUI != null) {
                    images = realm.copyFromRealm(imageCollectionUI.getImages());
                }

                String externalId = null;
                if (imageCollectionUI != null && imageCollectionUI.getExternalId() != null) {
                    externalId = imageCollectionUI.getExternalId();
                }
                // An ImageSet is emitted even for a missing collection, so the zip in
                // GalleryInteractor still gets a value from this source and produces a result.
                subscriber.onNext(new ImageSet(externalId, images));
                subscriber.onCompleted();
                realm.close();
            }
        });
    }
}
