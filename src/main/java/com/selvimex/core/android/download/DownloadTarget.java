package com.selvimex.core.android.download;

/**
 * Keys pending downloads and carries the item the result belongs to, plus an id and the source
 * URL.
 */
public class DownloadTarget<T>{
    /**
     * Generic item the download belongs to
     */
    private T target;

    /**
     * Simple identifier for identifying object.
     */
    private int id;

    /**
     * URL obtain the object through
     */
    private String url;

    public DownloadTarget(String url, int requestId, T target){
        this.id     = requestId;
        this.target = target;
        this.url    = url;

        long timeStart = System.currentTimeMillis();
    }

    public T getTarget(){
        return target;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
