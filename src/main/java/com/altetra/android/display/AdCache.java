/*
 * Keeps fetched ad markup strings as files in a private app directory. The directory name comes
 * from the request's base URL, campaign and content unit, so requests with the same three values
 * share one store. put writes each string to a new timestamp-named file. pop returns the most
 * recently modified file's content and deletes that file, so the newest entry is served first, or
 * it returns null when nothing is stored.
 */
package com.altetra.android.display;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Cache for creative markup
 * 
 */
class AdCache {

    private final static String TAG = LogUtils.makeLogTag(AdCache.class);

    private final File mCacheDir;

    /**
     * Context.getDir creates the directory if it does not exist yet.
     */
    public AdCache(final Context context, final AdRequest request) {
        mCacheDir = context.getDir(getCacheKey(request), Context.MODE_PRIVATE);
    }

    private String getCacheKey(final AdRequest request) {
        final StringBuilder sb = new StringBuilder();
        sb.append(request.getBaseUrl());
        sb.append("?camp=");
        sb.append(StringUtils.nullToEmpty(request.getCampaignId()));
        sb.append("&cu=");
        sb.append(StringUtils.nullToEmpty(request.getContentUnitId()));
        // Masking with 0xffffffffL turns a negative hash into its unsigned value (a hash of -1
        // becomes 4294967295), so the base-36 name never carries a minus sign.
        return Long.toString(sb.toString().hashCode() & 0xffffffffL, 36);
    }

    private List<File> listStorage() {
        final File[] files = mCacheDir.listFiles();
        // listFiles returns null when the directory cannot be read, which is treated as an empty
        // store.
        return files != null ? Arrays.asList(files) : Collections.<File> emptyList();
    }

    public int clear() {
        final List<File> files = listStorage();
        for (File file : files) {
            file.delete();
        }
        // Counts the files that were listed, whether or not each delete succeeded.
        return files.size();
    }

    protected String generateName() {
        return mCacheDir.getName() + "_" + System.currentTimeMillis();
    }

    public boolean isEmpty() {
        return listStorage().isEmpty();
    }

    public String pop() {
        final List<File> files = listStorage();
        String markup = null;
        if (!files.isEmpty()) {
            // Sorted newest first, so index 0 is the latest stored entry.
            Collections.sort(files, new LastModifiedComparator());
            final File file = files.get(0);
            try {
                markup = StringUtils.getString(new FileInputStream(file));
            } catch (IOException ex) {
                LogUtils.LOGW(TAG, ex.getMessage(), ex);
            }
            // The file is deleted even when reading failed; in that case null is returned.
            file.delete();
        }
        return markup;
    }

    void put(String data) throws IOException {
        try {
            writeToFile(data, new File(mCacheDir, generateName()));
        } catch (final FileNotFoundException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    void writeToFile(final String data, File file) throws IOException {
        final FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data.getBytes());
        } finally {
            // Flush and close run even if the write throws, so the stream is released either way.
            out.flush();
            out.close();
        }
    }

    /**
     * Order by last modified date descending.
     * 
     */
    class LastModifiedComparator implements Comparator<File> {

        @Override
        public int compare(File file1, File file2) {
            if (file1.lastModified() == file2.lastModified()) {
                return 0;
            }
            // Newer files compare as smaller, which gives descending order.
            return file1.lastModified() < file2.lastModified() ? 1 : -1;
        }
    }
}
