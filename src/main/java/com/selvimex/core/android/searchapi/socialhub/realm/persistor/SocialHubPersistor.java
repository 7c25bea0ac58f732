/*
 * Stores REST social-hub responses in Realm through an asynchronous transaction and reports the
 * outcome through the caller's callback.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.persistor;

import com.selvimex.core.android.map.search.delegate.base.CloseableRealmCallback;
import com.selvimex.core.android.searchapi.socialhub.retrofit.model.RestSocialHubImageResponse;

import io.realm.Realm;

import java.util.List;

public class SocialHubPersistor {

    public void persistSocialMediaImages(List<RestSocialHubImageResponse> responseDataList, CloseableRealmCallback callback) {
        // Null or empty input reports success at once without starting a transaction.
        if (responseDataList == null || responseDataList.isEmpty()) {
            callback.onSuccess();
        } else {
            callback.getRealm().executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Transforms inside the background transaction; the ecoId primary key makes
                    // repeated saves update existing collections.
                    realm.copyToRealmOrUpdate(new SocialHubImageDataTransformer().transform(responseDataList));
                }
            }, callback::onSuccess, callback::onError);
        }
    }

}
