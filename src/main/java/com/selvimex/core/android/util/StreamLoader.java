/*
 * Base for loaders that differ only in where a path's stream comes from; readBytes opens the
 * stream through the subclass, reads it fully with Commons IO, then closes it.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public abstract class StreamLoader {
    protected Context context;

    public StreamLoader(Context context) {
        this.context = context;
    }

    public byte[] readBytes(String path) throws IOException {
        InputStream is = openStream(path);
        byte[] data = IOUtils.toByteArray(is);
        is.close();

        return data;
    }

    public abstract InputStream openStream(String path) throws IOException;
}
