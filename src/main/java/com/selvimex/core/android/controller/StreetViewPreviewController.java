/*
 * Shows a street view preview image for a location and, if a street view lookup for that location
 * succeeds, makes the image open a full street view screen. showPreview stores the target view and
 * records the state used to build details. It then asks the lookup controller for a result, with
 * this object as listener, and downloads the preview image alongside. onStreetViewResult combines
 * the lookup response with the recorded state and, when valid, installs the click handler. The
 * context is held weakly, so a pending click handler does not keep it alive.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import com.selvimex.core.android.image.ImageLoader;
import com.selvimex.core.android.infopage.url.StreetViewUrls;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.selvimex.core.android.util.exceptions.InvalidInputValueException;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.lang.ref.WeakReference;

import retrofit.android.MainThreadExecutor;

public class StreetViewPreviewController
        implements StreetViewLookupController.StreetViewResultListener {
    private final StreetViewLookupController loader;
    protected ImageView imageView;
    private final StreetViewListener listener;
    private final WeakReference<Context> contextRef;
    /**
     * Holds the latest image data source so cancelDownload can close it; each new load replaces
     * it.
     */
    private DataSource<CloseableReference<CloseableImage>> imageSource;
    /**
     * Set by requestStreetView and read in onStreetViewResult, so a result arriving before any
     * request would find it null.
     */
    private StreetViewState details;

    public interface PreviewCallback {
        void onError();

        void onSuccess();
    }

    public interface StreetViewListener {
        void onClicked();

        void onOpenRequested();
    }

    public static class StreetViewState {
        public final int code;
        public final String label;
        public final Location location;
        public final String panoramaId;

        public StreetViewState(int code, String panoramaId, String label, Location location) {
            this.code = code;
            this.panoramaId = panoramaId;
            this.label = label;
            this.location = location;
        }
    }

    public StreetViewPreviewController(StreetViewLookupController loader, StreetViewListener listener, Context ctx) {
        this.loader = loader;
        this.listener = listener;
        this.contextRef = new WeakReference<>(ctx);
    }

    private void loadPreviewImage(final ImageView imageView, String imageUrl, final PreviewCallback callback) {
        // The request uses the application context rather than the view's own context.
        this.imageSource = ImageLoader.loadImage(imageView.getContext().getApplicationContext(), imageUrl);
        // Callbacks run on MainThreadExecutor, so setting the bitmap and starting the animation
        // happen on the UI thread.
        this.imageSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap is reported as an error rather than shown.
                if (bitmap == null) {
                    callback.onError();
                    return;
                }
                // The pipeline recycles its bitmap, so a copy is shown
                Bitmap recycledBitmap = bitmap.copy(bitmap.getConfig(), false);

                imageView.setImageBitmap(recycledBitmap);

                AnimatorUtils.fadeInWithDuration(imageView, AnimatorUtils.AnimDuration.SHORT, null).start();
                callback.onSuccess();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The failure cause is logged and reported through the callback, and no image is
                // set.
                CoreLog.logThrowable("com.selvimex.core.android.controller.StreetViewPreviewController", "Problem downloading street view preview image", dataSource.getFailureCause());
                callback.onError();
            }
        }, new MainThreadExecutor());
    }

    private void openStreetView(StreetViewDetails streetViewLocation) {
        // If the context has been garbage-collected, the click does nothing.
        Context context = this.contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, StreetViewActivity.class);
            intent.putExtra("com.selvimex.core.android.searchapi.generic.model.StreetViewLocation.STREET_VIEW_LOCATION_INTENT_KEY", streetViewLocation);
            context.startActivity(intent);
        }
    }

    private void setDetails(StreetViewState details) {
        this.details = details;
    }

    public void cancelDownload() {
        if (this.imageSource != null) {
            this.imageSource.close();
        }
    }

    public void loadPreview(ImageView imageView, Location location, int width, int height, PreviewCallback callback) {
        // The URL is built from the location's latitude and longitude plus the requested pixel
        // width and height.
        loadPreviewImage(imageView, StreetViewUrls.buildStreetViewUrl(location.getLatitude(), location.getLongitude(), width, height), callback);
    }

    public void showPreview(Location location, StreetViewState streetViewState, ImageView imageView, int width, int height, PreviewCallback callback) {
        setImageView(imageView);
        requestStreetView(location, streetViewState);

        PreviewCallback previewCallback = callback;

        // A no-op callback replaces a null one, so loadPreviewImage can call it unconditionally.
        if (previewCallback == null) {
            previewCallback = new PreviewCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            };
        }
        loadPreview(imageView, location, width, height, previewCallback);
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public void onStreetViewResult(StreetViewResponseResult responseResult) {
        if (responseResult != null) {
            try {
                // If building the details throws InvalidInputValueException, the empty catch below
                // leaves the image without a click handler.
                final StreetViewDetails streetViewDetails = new StreetViewDetails(responseResult, this.details.code, this.details.panoramaId, this.details.label, this.details.location);
                if (streetViewDetails.isValid()) {
                    // onOpenRequested fires once, as soon as the result is known to be valid;
                    // onClicked fires on each tap, before the activity starts.
                    if (this.listener != null) {
                        this.listener.onOpenRequested();
                    }
                    // imageView must already be set, as showPreview does; calling
                    // requestStreetView alone leaves it unset.
                    this.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StreetViewPreviewController.this.listener != null) {
                                StreetViewPreviewController.this.listener.onClicked();
                            }
                            openStreetView(streetViewDetails);
                        }
                    });
                }
            } catch (InvalidInputValueException e) {
            }
        }
    }

    public void requestStreetView(Location location, StreetViewState details) {
        setDetails(details);
        // The location is wrapped in a Waypoint, and the answer comes back to this controller in
        // onStreetViewResult.
        this.loader.requestLookup(this, new Waypoint(location));
    }

    public void reset() {
        cancelDownload();
        if (this.imageView != null) {
            // Resource id 0 clears the image after the download has been cancelled.
            this.imageView.setImageResource(0);
        }
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
