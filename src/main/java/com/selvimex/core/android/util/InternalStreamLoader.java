/*
 * Opens each path as a file in the app's private internal storage, so readBytes on this loader
 * reads those files by name.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class InternalStreamLoader extends StreamLoader {
    public InternalStreamLoader(Context context) {
        super(context);
    }

    @Override
    public InputStream openStream(String path) throws FileNotFoundException {
        return context.openFileInput(path);
    }
}
