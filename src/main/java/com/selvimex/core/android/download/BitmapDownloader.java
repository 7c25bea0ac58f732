package com.selvimex.core.android.download;

import com.selvimex.core.android.util.log.CoreLog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


/**
 * Downloader that decodes the data sent over the communication
 * manager into a bitmap (no matter the source URL)
 *
 *
 */
public class BitmapDownloader<T> extends AbstractDownloader<T, Bitmap> {

    /**
     * Tag used to write log files
     */
    private String logTag = "CORE_IMAGE_DOWNLOAD_IMPLEMENTATION";

    /**
     * Returns null when the bytes cannot be decoded or memory runs out. data must not be null.
     */
    @Override
    protected Bitmap decode(byte[] data) {
        Bitmap bitmap;

        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            CoreLog.info(logTag, "decode() Out of memory");
            bitmap = null;
        }
        return bitmap;
    }
}
