/*
 * Combines the three gallery sources into one list of ImageItems for a single company. The loads
 * are zipped, so the caller's zipper runs once, after each source has emitted its single value.
 * The work is subscribed on the injected executor and results are delivered on the main scheduler.
 * The resulting subscription is stored in the inherited subscriptions field, replacing any earlier
 * one.
 */
package com.selvimex.core.android.images.gallery.interactor;

import com.selvimex.core.android.arch.BasePresenter;
import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.socialhub.imagelayout.ImageSet;
import com.selvimex.core.android.images.gallery.model.VideoItem;
import com.selvimex.core.android.images.gallery.data.CompanyMediaSource;
import com.selvimex.core.android.images.gallery.data.SocialHubImageSource;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class GalleryInteractor extends BasePresenter {

    private SocialHubImageSource socialHubSource;
    private CompanyMediaSource companyMediaSource;

    public GalleryInteractor(TaskExecutor executor, SchedulerProvider schedulers, SocialHubImageSource socialHubSource, CompanyMediaSource companyMediaSource) {
        super(executor, schedulers);
        this.socialHubSource = socialHubSource;
        this.companyMediaSource = companyMediaSource;
    }

    /**
     * The same id goes to all three sources, though the social hub source matches it against
     * ecoId. Subscribing on the executor means the Realm queries inside each source run off the
     * main thread.
     */
    public void fetchGallery(String selvimexId, Func3<List<LabeledLinkRealm>, ImageSet, List<VideoItem>, List<ImageItem>> zipper, Subscriber<List<ImageItem>> pointUpdateSubscriber) {
        subscriptions = Observable.zip(
                companyMediaSource.loadSlideshowImages(selvimexId),
                socialHubSource.loadImageCollection(selvimexId),
                companyMediaSource.loadVideos(selvimexId),
                zipper
        ).subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainScheduler())
                .subscribe(pointUpdateSubscriber);
    }
}
