/*
 * Reads one company's media from Realm by its selvimexId and exposes it as cold observables that
 * each emit a single value and then complete. Each subscription opens its own Realm from the
 * supplier, finds the first matching CompanyDetailRealm, copies out what it needs and closes the
 * Realm after emitting, so the emitted data no longer depends on that Realm being open.
 */
package com.selvimex.core.android.images.gallery.data;

import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.YoutubeVideoRealm;
import com.selvimex.core.android.images.gallery.model.VideoItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public class CompanyMediaSource {

    private ConfigSupplier<Realm> realmProvider;

    public CompanyMediaSource(final ConfigSupplier<Realm> realmProvider) {
        this.realmProvider = realmProvider;
    }

    public Observable<List<LabeledLinkRealm>> loadSlideshowImages(final String selvimexId) {
        return Observable.create((subscriber) -> {
            Realm realm = realmProvider.get();
            // findFirst returns the first match or null; with no match this observable emits null,
            // not an empty list.
            CompanyDetailRealm company = realm.where(CompanyDetailRealm.class).equalTo("selvimexId", selvimexId).findFirst();
            List<LabeledLinkRealm> slideshowImages = null;
            if (company != null) {
                // copyFromRealm detaches the list so it stays usable after realm.close below.
                slideshowImages = realm.copyFromRealm(company.getMobileSlideshowImages());
            }
            subscriber.onNext(slideshowImages);
            subscriber.onCompleted();
            realm.close();
        });
    }


    /**
     * Emits zero, one or two VideoItems in a fixed order: the mobile video first, then the YouTube
     * video. An unknown id gives an empty list, never null.
     */
    public Observable<List<VideoItem>> loadVideos(String selvimexId) {
        return Observable.create((subscriber) -> {
            List<VideoItem> yts = new ArrayList<>();
            Realm realm = realmProvider.get();
            CompanyDetailRealm company = realm.where(CompanyDetailRealm.class).equalTo("selvimexId", selvimexId).findFirst();
            if (company != null) {
                // URL and thumbnail must both be non-empty, otherwise this clip is skipped and
                // only the YouTube one can appear.
                if (StringUtils.isNotEmpty(company.getMobileVideoUrl())
                        && StringUtils.isNotEmpty(company.getMobileVideoThumbnailUrl())) {
                    VideoItem clip = new VideoItem();
                    clip.setUrl(company.getMobileVideoUrl());
                    clip.setThumbnailUrl(company.getMobileVideoThumbnailUrl());
                    yts.add(clip);
                }
                YoutubeVideoRealm youtube = company.getYoutubeVideoRealm();
                if (youtube != null
                        && StringUtils.isNotEmpty(youtube.getThumbnail0())
                        && StringUtils.isNotEmpty(youtube.getHref())) {
                    VideoItem clip = new VideoItem();
                    clip.setUrl(youtube.getHref());
                    clip.setThumbnailUrl(youtube.getThumbnail0());
                    // Only this clip is flagged featured; the mobile video added above is not.
                    clip.setFeatured(true);
                    yts.add(clip);
                }
            }
            subscriber.onNext(yts);
            subscriber.onCompleted();
            realm.close();
        });
    }

}
