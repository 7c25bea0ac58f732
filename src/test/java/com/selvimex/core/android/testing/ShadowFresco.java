/*
 * Takes over the one-argument Fresco.initialize and passes on a pipeline config built from the
 * context, whose only change is memory chunks kept on the Java heap.
 */
package com.selvimex.core.android.testing;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's difference, not the app's: Fresco's defaults keep fetched bytes in native memory chunks, whose library
 * a device has and this JVM lacks, so no fetch would end. The app's own Fresco.initialize(context) starts it here
 * with its Java-heap chunks, the rest as its defaults (AppStartTest's config).
 */
@Implements(value = Fresco.class, isInAndroidSdk = false)
public class ShadowFresco {

    @Implementation
    protected static void initialize(Context context) {
        // This is the two-argument overload, which this shadow does not replace, so the call does
        // not come back into itself.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
