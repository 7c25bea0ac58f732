/*
 * Lets a fragment pick a photo with EasyImage, crop it with uCrop to a 16:9 JPEG, and report the
 * cropped file's Uri to a CropListener. pickImage opens the chooser. The host must route every
 * onActivityResult here, where the result first goes to EasyImage, which starts the crop once a
 * file is picked. The same call then checks whether the result is a finished crop.
 */
package com.selvimex.core.android.tips;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvimex.core.android.proposition.support.PropositionImageCache;
import com.yalantis.ucrop.UCrop;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import app.resources.StringIds;

import java.io.File;

public class TipsImageCropper {

    public interface CropListener {
        void onImageCropped(Uri uri);
    }

    private CropListener listener;
    PropositionImageCache fileCache;

    public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    public TipsImageCropper(TipsImageUploader tipsImageUploader, PropositionImageCache fileCache) {
        this.fileCache = fileCache;
    }

    /**
     * Returns this so creation and listener setup can be chained. Without a listener, finished
     * crops are dropped.
     */
    public TipsImageCropper setListener(CropListener listener) {
        this.listener = listener;
        return this;
    }

    public void onActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent resultData, String outFileName) {
        EasyImage.handleActivityResult(requestCode, resultCode, resultData, activity, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                startCrop(fragment, imageFile, outFileName);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }
        });
        // Runs after the EasyImage step for every result. Only request code 69 with RESULT_OK
        // counts as a completed crop.
        if (isCropOk(requestCode, resultCode)) {
            onCropResult(resultData);
        } else if (resultCode == 96) {
            UCrop.getError(resultData);
        }
    }

    public void pickImage(final Fragment fragment) {
        // The fragment must be attached, since a detached fragment's getContext is null and this
        // line would throw.
        EasyImage.openChooserWithGallery(fragment, fragment.getContext().getString(StringIds.image_picker_title), 1);
    }

    private void startCrop(final Fragment fragment, File imageFile, String outFileName) {
        Context context = fragment.getContext();
        File outFile = fileCache.createImageFile(context, outFileName);
        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(COMPRESS_FORMAT);
        options.setCompressionQuality(75);
        final int color = ContextCompat.getColor(context, R.color.primary_brand_color);
        options.setToolbarColor(color);
        options.setStatusBarColor(color);
        UCrop uCrop = UCrop.of(Uri.fromFile(imageFile), Uri.fromFile(outFile));
        uCrop.withAspectRatio(16.f, 9.f);
        // Together with the 16:9 ratio, this caps the cropped image at 1920 by 1080 pixels.
        uCrop.withMaxResultSize(1920,1080);
        uCrop.withOptions(options);
        // Starting from the fragment delivers the crop result to that fragment's onActivityResult,
        // which must forward it back here.
        uCrop.start(context, fragment);
    }

    private boolean isCropOk(int requestCode, int resultCode) {
        return resultCode == Activity.RESULT_OK && requestCode == 69;
    }

    private void onCropResult(Intent resultData) {
        Uri imageUri = UCrop.getOutput(resultData);
        if (null != listener) {
            listener.onImageCropped(imageUri);
        }
    }

}
