/*
 * Seeds a company record in the Realm from SelvimexConfigSupplier, runs GalleryPresenter with an
 * interactor on immediate schedulers, and checks the items it hands to the view and the item a tap
 * opens. The company has one uploaded video with a thumbnail, one YouTube video and one slideshow
 * image, and no social hub images are seeded. The expected order is therefore the video thumbnail
 * (featured, not full width), then the YouTube video (full width), then the slide (a link).
 */
package com.selvimex.core.android.images.gallery.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.database.SelvimexConfigSupplier;
import com.selvimex.core.android.images.gallery.data.CompanyMediaSource;
import com.selvimex.core.android.images.gallery.data.SocialHubImageSource;
import com.selvimex.core.android.images.gallery.interactor.GalleryInteractor;
import com.selvimex.core.android.images.gallery.view.GalleryView;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.YoutubeVideoRealm;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.schedulers.Schedulers;

/** Company gallery: videos first, then slideshow images; a video tap opens its link. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPresenterTest {

    private List<ImageItem> shown;
    private ImageItem opened;

    @Test
    public void galleryShowsVideosThenImagesAndAVideoTapOpensItsLink() {
        Realm realm = new SelvimexConfigSupplier().get();
        // Realm writes must happen inside a transaction; it is committed and the instance closed
        // before the presenter opens its own instances.
        realm.beginTransaction();
        // The primary key "c42" is the same id that loadGallery asks for below.
        CompanyDetailRealm company = realm.createObject(CompanyDetailRealm.class, "c42");
        company.setMobileVideoUrl("http://127.0.0.1:8089/img/video/c42.mp4");
        company.setMobileVideoThumbnailUrl("http://127.0.0.1:8089/img/video/c42.jpg");
        YoutubeVideoRealm youtube = new YoutubeVideoRealm();
        youtube.setHref("http://127.0.0.1:8089/page/yt/c42");
        youtube.setThumbnail0("http://127.0.0.1:8089/img/yt/c42.jpg");
        company.setYoutubeVideoRealm(youtube);
        LabeledLinkRealm link = new LabeledLinkRealm();
        link.setHref("http://127.0.0.1:8089/img/slide/c42-1.jpg");
        RealmList<LabeledLinkRealm> slides = new RealmList<>();
        slides.add(link);
        company.setMobileSlideshowImages(slides);
        realm.commitTransaction();
        realm.close();

        GalleryPresenter presenter = new GalleryPresenter();
        // Runnable::run and Schedulers::immediate make loadGallery finish before it returns, so
        // shown is already set when the assertions run.
        presenter.interactor = new GalleryInteractor(Runnable::run, Schedulers::immediate,
                new SocialHubImageSource(new SelvimexConfigSupplier()), new CompanyMediaSource(new SelvimexConfigSupplier()));
        presenter.params = new ImageLayoutCalculator();
        presenter.attachView(new GalleryView() {
            @Override public void showItems(List<ImageItem> items) { shown = items; }
            @Override public void openItem(ImageItem item) { opened = item; }
            @Override public void postImageSelected(int position) { }
        });
        presenter.loadGallery("c42");

        // Three items: the uploaded video, the YouTube video and the slide.
        assertEquals(3, shown.size());
        assertEquals("http://127.0.0.1:8089/img/video/c42.jpg", shown.get(0).getUrl());
        assertTrue(shown.get(0).isFeatured());
        assertFalse(shown.get(0).isFullWidth());
        assertTrue(shown.get(1).isFullWidth());
        assertTrue(shown.get(2).isLink());
        assertEquals("http://127.0.0.1:8089/img/slide/c42-1.jpg", shown.get(2).getUrl());

        // Tapping the YouTube item calls openItem with an item whose title is the YouTube link.
        presenter.onItemSelected(shown.get(1));
        assertEquals("http://127.0.0.1:8089/page/yt/c42", opened.getTitle());
    }
}
