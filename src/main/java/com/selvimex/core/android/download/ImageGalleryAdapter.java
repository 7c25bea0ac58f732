/*
 * Fills each page of a swipeable image gallery with a zoomable image that Fresco loads from the
 * item's URL. If the item has a caption, the page also shows a tappable link view. instantiateItem
 * inflates a page, sets up the link, then attaches a controller. The controller's listener hides
 * the loading spinner once loading succeeds or fails, and resizes the view to the loaded image.
 * Pages are added to the container here and removed by the parent's destroyItem.
 */
package com.selvimex.core.android.download;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.ui.model.ValueHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.stfalcon.frescoimageviewer.drawee.ZoomableDraweeView;

import app.resources.ResourceIds;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter used to fill up the image viewer gallery.
 *
 */
public class ImageGalleryAdapter extends ListPagerAdapter<ImageItem> {

    public ImageGalleryAdapter(Context context, List<ImageItem> items) {
        super(context, items);
    }

    /**
     * The listener captures one page's view and spinner, so a fresh listener is built for each
     * page.
     */
    private BaseControllerListener<ImageInfo> createImageListener(ZoomableDraweeView draweeView, View loadingSpinner) {
        return new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // Hides the spinner on failure too, so it does not stay visible when the image
                // cannot be loaded.
                loadingSpinner.setVisibility(View.GONE);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                loadingSpinner.setVisibility(View.GONE);

                // The spinner is already hidden at this point, so a null image info only skips the
                // resize.
                if (imageInfo == null) {
                    return;
                }
                final int imageWidth = imageInfo.getWidth();
                final int imageHeight = imageInfo.getHeight();

                // Passes the loaded image's pixel width and height to the zoomable view.
                draweeView.update(imageWidth, imageHeight);

            }
        };
    }

    private void showFacebookLink(final ImageItem item, View rootView){
        // Shows the link view only for a caption with text; StringUtils.isEmpty is true for both
        // null and "", and the view is otherwise left at its layout default.
        if(StringUtils.isEmpty(item.getCaption())){
            return;
        }

        View v = rootView.findViewById(ResourceIds.visit_fb_text);
        v.setVisibility(View.VISIBLE);

        // A tap posts the caption text, wrapped in a ValueHolder, on the application event bus;
        // subscribers to that event decide what to do with it.
        v.setOnClickListener((view) ->{
            CoreApplication.getEventBus().post(new ValueHolder(item.getCaption()));
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and not attached, because the page is added to the container
        // explicitly below.
        View slide_show_image = inflater.inflate(R.layout.slide_show_image_full_screen, null, false);
        ImageItem item        = items.get(position);

        showFacebookLink(item, slide_show_image);

        ZoomableDraweeView gallery_image_view = (ZoomableDraweeView) slide_show_image.findViewById(ResourceIds.full_screen_gallery_image);
        View loading_spinner                  = slide_show_image.findViewById(ResourceIds.gallery_progress_bar);

        // Passing the view's current controller as the old controller lets Fresco reuse it rather
        // than start from scratch.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(item.getUrl())
                        .setOldController(gallery_image_view.getController())
                        .setControllerListener(createImageListener(gallery_image_view, loading_spinner))
                        .build();

        gallery_image_view.setController(draweeController);
        // The same view is returned as the page key, which isViewFromObject then matches by
        // identity.
        container.addView(slide_show_image, 0);
        return slide_show_image;
    }
}
