/*
 * Builds a Fresco request from a URL string at high priority and starts fetching the decoded image
 * through the shared pipeline. The caller gets back the DataSource at once, must subscribe to it
 * for the result, and closes it when done.
 */
package com.selvimex.core.android.image;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {

  public static DataSource<CloseableReference<CloseableImage>> loadImage(final Context context, final String url) {
    ImageRequest imageRequest = ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(url))
        .setRequestPriority(Priority.HIGH)
        .build();
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    return imagePipeline.fetchDecodedImage(imageRequest, context);
  }
  
}
