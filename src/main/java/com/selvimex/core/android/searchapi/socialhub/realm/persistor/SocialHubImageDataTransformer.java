/*
 * Converts REST social-hub responses into SHImageCollectionUI objects ready for Realm. transform
 * walks the social data of the first response, keeps records that have image data, and builds one
 * collection per record. transformImages turns each inner variant list into one SHImageUI, taking
 * the full-size fields from the first variant and the thumbnail from getThumbnailImage. The
 * minimum thumbnail size is read once from resources and shared through a static field.
 */
package com.selvimex.core.android.searchapi.socialhub.realm.persistor;

import com.selvimex.core.android.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageCollectionUI;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageUI;
import com.selvimex.core.android.searchapi.socialhub.retrofit.model.RestSocialData;
import com.selvimex.core.android.searchapi.socialhub.retrofit.model.RestSocialHubImage;
import com.selvimex.core.android.searchapi.socialhub.retrofit.model.RestSocialHubImageResponse;


import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class SocialHubImageDataTransformer {

    // Cached lazily; -1 means not yet read from resources.
    static int MIN_THUMB_SIZE = -1;

    /**
     * Reads the pixel dimension on the first call; later calls from any instance reuse the cached
     * value.
     */
    private int getMinThumbSize() {
        if (MIN_THUMB_SIZE == -1) {
            MIN_THUMB_SIZE = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.social_hub_thumb_min_size);
        }
        return MIN_THUMB_SIZE;
    }

    // Returns the last image that meets the minimum thumbnail size, or the first image if none does.
    private RestSocialHubImage getThumbnailImage(List<RestSocialHubImage> restSocialHubImageList) {
        // Scans from the end, so the last variant reaching the minimum on both sides wins; e.g.
        // with minimum 200 and sizes 1080, 640, 150, index 2 fails and the 640 variant is
        // returned.
        for (int i = restSocialHubImageList.size() - 1; i >= 0; i--) {
            RestSocialHubImage restSocialHubImage = restSocialHubImageList.get(i);
            if (restSocialHubImage.getHeight() >= getMinThumbSize() && restSocialHubImage.getWidth() >= getMinThumbSize()) {
                return restSocialHubImage;
            }
        }
        // Requires a non-empty list, which transformImages ensures before calling.
        return restSocialHubImageList.get(0);
    }

    private RealmList<SHImageUI> transformImages(RestSocialData restSocialData) {
        List<List<RestSocialHubImage>> dataList = restSocialData.getData();
        RealmList<SHImageUI> imagesList = new RealmList<>();
        for (List<RestSocialHubImage> restSocialHubImages : dataList) {
            // Null or empty variant lists are skipped, so the result can hold fewer images than
            // the data list.
            if (restSocialHubImages != null && !restSocialHubImages.isEmpty()) {
                RestSocialHubImage imageData = restSocialHubImages.get(0);
                RestSocialHubImage thumbImage = getThumbnailImage(restSocialHubImages);
                SHImageUI sHImageUI = new SHImageUI();
                sHImageUI.setUrl(imageData.getSource());
                sHImageUI.setWidth(imageData.getWidth());
                sHImageUI.setHeight(imageData.getHeight());
                sHImageUI.setThumbnailUrl(thumbImage.getSource());
                imagesList.add(sHImageUI);
            }
        }
        return imagesList;
    }

    public List<SHImageCollectionUI> transform(List<RestSocialHubImageResponse> restSocialHubImageResponses) {
        if (restSocialHubImageResponses == null) {
            return null;
        }

        List<SHImageCollectionUI> collectionUIList = new ArrayList<>(restSocialHubImageResponses.size());
        // Expects at least one response, which SocialHubPersistor ensures by skipping empty input;
        // only the first response's social data is converted.
        List<RestSocialData> socialData = restSocialHubImageResponses.get(0).getSocialData();

        for (RestSocialData restSocialData : socialData) {
            if (restSocialData != null && restSocialData.getData() != null && !restSocialData.getData().isEmpty()) {
                SHImageCollectionUI shImageCollectionUI = new SHImageCollectionUI();
                shImageCollectionUI.setEcoId(restSocialData.getEcoId());
                // Expects each kept record to have at least one external id; only the first is
                // stored.
                shImageCollectionUI.setExternalId(restSocialData.getExternalId().get(0));
                shImageCollectionUI.setImages(transformImages(restSocialData));
                collectionUIList.add(shImageCollectionUI);
            }
        }
        return collectionUIList;
    }

}
