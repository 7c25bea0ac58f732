/*
 * Mutable holder for one Wikipedia entry shown in the UI: title, description, image link and a
 * numeric page id, each stored and returned as given.
 */
package com.selvimex.core.android.droppin.model.ui;

public class WikipediaUI {
    private String mDescription;
    private String mImageLink;
    /**
     * The page id is a long that defaults to 0 until set.
     */
    private long mPageID;
    private String mTitle;

    public String getDescription() {
        return mDescription;
    }

    public String getImageLink() {
        return mImageLink;
    }

    public long getPageID() {
        return mPageID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setImageLink(String imageLink) {
        mImageLink = imageLink;
    }

    public void setPageID(long pageID) {
        mPageID = pageID;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
