/*
 * Only the stream source is defined here; the context comes from StreamLoader. A path naming no
 * asset throws IOException, and the caller must close the returned stream.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the app's assets; the path is relative to the assets folder.
 */
public class AssetLoader extends StreamLoader {
    public AssetLoader(Context context) {
        super(context);
    }

    @Override
    public InputStream openStream(String path) throws IOException {
        return context.getAssets().open(path);
    }
}
