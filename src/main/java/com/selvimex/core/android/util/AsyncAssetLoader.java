/*
 * Differs from AsyncFileLoader only in the stream source. The context's AssetManager opens the
 * path and throws IOException when no such asset exists. The executor goes to AsyncFileLoader2
 * unchanged.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Loads files from the app's assets on the executor.
 */
public class AsyncAssetLoader extends AsyncFileLoader2 {
    public AsyncAssetLoader(Context context, ExecutorService executor) {
        super(context, executor);
    }

    @Override
    public InputStream openStream(String path) throws IOException {
        return context.getAssets().open(path);
    }
}
