/*
 * Adds five string columns to the id and selvimex_id inherited from ProductAttributeBase: file id,
 * type, label, image and URL. Each column is a plain getter and setter pair with no checks, so
 * null or empty values are stored as given. The class has no constructor of its own, so ORMLite
 * and callers both use the implicit empty one and fill fields through the setters.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row per file attached to a product, keyed by the inherited selvimex_id column.
 */
@DatabaseTable(tableName = "ip_product_file")
public class ProductAttributeFile extends ProductAttributeBase{

    /**
     * The column names are public constants, shared by the annotations below and by query code
     * that filters or sorts on these columns.
     */
    public static final String FILE_ID = "file_id";

    public static final String FILE_TYPE = "file_type";

    public static final String FILE_LABEL = "file_label";

    public static final String FILE_IMAGE = "file_image";

    public static final String FILE_URL = "file_url";

    @DatabaseField(columnName = FILE_ID)
    private String mFileId;

    @DatabaseField(columnName = FILE_TYPE)
    private String mFileType;

    @DatabaseField(columnName = FILE_LABEL)
    private String mFileLabel;

    @DatabaseField(columnName = FILE_IMAGE)
    private String mFileImage;

    /**
     * This field maps to file_url, but its accessors are named getUrl and setUrl without the File
     * prefix the other fields use.
     */
    @DatabaseField(columnName = FILE_URL)
    private String mUrl;

    public String getFileId() {
        return mFileId;
    }

    public String getFileImage() {
        return mFileImage;
    }

    public String getFileLabel() {
        return mFileLabel;
    }

    public String getFileType() {
        return mFileType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    public void setFileImage(String fileImage) {
        this.mFileImage = fileImage;
    }

    public void setFileLabel(String fileLabel) {
        this.mFileLabel = fileLabel;
    }

    public void setFileType(String fileType) {
        this.mFileType = fileType;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
