/*
 * Presents one company's gallery. It asks the interactor for the combined media, builds the
 * display list with GalleryZipper, hands the list to the attached view, and relays click events
 * back to the view. interactor and params are package-private so GalleryPresenterInjector can set
 * them; both, and attachView, must be in place before loadGallery. pause and destroy both clear
 * the interactor's work.
 */
package com.selvimex.core.android.images.gallery.presenter;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.socialhub.imagelayout.ImageLayoutCalculator;
import com.selvimex.core.android.socialhub.imagelayout.ImageSet;
import com.selvimex.core.android.images.gallery.model.VideoItem;
import com.selvimex.core.android.images.gallery.interactor.GalleryInteractor;
import com.selvimex.core.android.images.gallery.view.GalleryView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func3;

public class GalleryPresenter implements Lifecycle {

    GalleryInteractor interactor;

    ImageLayoutCalculator params;

    private GalleryView view;

    @Override
    public void destroy() {
        interactor.clear();
    }

    public void onImageSelected(int adapterPosition) {
        view.postImageSelected(adapterPosition);
    }

    public void onItemSelected(ImageItem item) {
        view.openItem(item);
    }


    /**
     * Errors and completion are ignored. Only onNext reaches the view, on the main scheduler
     * chosen by the interactor.
     */
    public void loadGallery(String selvimexId) {
        interactor.fetchGallery(selvimexId, new GalleryZipper(params), new Subscriber<List<ImageItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ImageItem> items) {
                view.showItems(items);
            }
        });
    }

    @Override
    public void pause() {
        interactor.clear();
    }

    @Override
    public void resume() {

    }

    /**
     * Merges the three source results into one ordered list. With two videos, the list holds those
     * two items first, then whatever fromLinks returns for the slideshow links, then whatever
     * fromImageSet returns.
     */
    class GalleryZipper implements Func3<List<LabeledLinkRealm>, ImageSet, List<VideoItem>, List<ImageItem>> {
        private final ImageLayoutCalculator params;

        public GalleryZipper(ImageLayoutCalculator params) {
            this.params = params;
        }

        @Override
        public List<ImageItem> call(List<LabeledLinkRealm> labeledLinkRealmList, ImageSet imageSet, List<VideoItem> videoItemList) {
            List<ImageItem> transforms = new ArrayList<>();

            // Videos go first, followed by the slideshow and social hub images
            if (videoItemList != null) {
                for (int i = 0; i < videoItemList.size(); i++) {
                    transforms.add(new ImageItem(videoItemList.get(i)));
                }
            }

            // The slideshow list can be null here when no company matched, and it is passed on as
            // is.
            transforms.addAll(params.fromLinks(labeledLinkRealmList));
            transforms.addAll(params.fromImageSet(imageSet));

            // layoutRows is given the full list only after all three parts are added, so it sees
            // the final order.
            params.layoutRows(transforms);
            return transforms;
        }
    }

    public void attachView(GalleryView view) {
        this.view = view;
    }

}
