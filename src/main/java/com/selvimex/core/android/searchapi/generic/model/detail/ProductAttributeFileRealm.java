/*
 * Realm-stored file entry of a product attribute: type, label, image and URL as plain strings with
 * getters and setters.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

public class ProductAttributeFileRealm extends RealmObject {

    /**
     * Free text; nothing here limits it to known types.
     */
    private String fileType;
    private String fileLabel;
    /**
     * Kept apart from url; nothing links the two.
     */
    private String fileImage;
    private String url;

    public String getFileType() {
        return fileType;
    }

    public String getFileLabel() {
        return fileLabel;
    }

    public String getFileImage() {
        return fileImage;
    }

    public String getUrl() {
        return url;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileLabel(String fileLabel) {
        this.fileLabel = fileLabel;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
