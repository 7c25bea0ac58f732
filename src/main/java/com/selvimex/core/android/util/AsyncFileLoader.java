/*
 * openFileInput opens a file by name in the app's private files directory. The path must be a bare
 * name without separators, or Android throws IllegalArgumentException; a missing file raises
 * FileNotFoundException.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Loads files from the app's private storage on the executor.
 */
public class AsyncFileLoader extends AsyncFileLoader2 {
    public AsyncFileLoader(Context context, ExecutorService executor) {
        super(context, executor);
    }

    @Override
    public InputStream openStream(String path) throws IOException {
        return context.openFileInput(path);
    }
}
