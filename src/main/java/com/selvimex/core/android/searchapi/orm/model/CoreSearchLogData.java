/*
 * Keeps one logged search both as an ORMLite row and as an Android Parcelable. Callers fill it
 * through the setters, the database assigns id on insert, and writeToParcel and the Parcel
 * constructor copy all eight fields, id included, so a copy sent between components keeps its row
 * id.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * What a search was, for logging: one row per core search result (core_search_id).
 */
@DatabaseTable(tableName = "core_search_log_data")
public class CoreSearchLogData implements Parcelable {

    /**
     * generatedId makes the database assign this on insert; with no getter or setter, within this
     * class only the Parcel constructor assigns it.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Stored in column core_search_id; the other fields use their own names as column names.
     */
    @DatabaseField(columnName = "core_search_id")
    private long searchId;
    @DatabaseField
    private String searchWord;
    @DatabaseField
    private String geoSearchWord;
    @DatabaseField
    private String searchCategory;
    @DatabaseField
    private String searchType;
    @DatabaseField
    private String districtCode;
    @DatabaseField
    private int totalHits;

    public long getSearchId() {
        return searchId;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getGeoSearchWord() {
        return geoSearchWord;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public int getTotalHits() {
        return totalHits;
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setGeoSearchWord(String geoSearchWord) {
        this.geoSearchWord = geoSearchWord;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public CoreSearchLogData() {
    }

    protected CoreSearchLogData(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes: two longs, five strings, then
        // an int. A new field has to go in at the same position in both methods, or every later
        // value is read into the wrong field.
        id = in.readLong();
        searchId = in.readLong();
        searchWord = in.readString();
        geoSearchWord = in.readString();
        searchCategory = in.readString();
        searchType = in.readString();
        districtCode = in.readString();
        totalHits = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(searchId);
        dest.writeString(searchWord);
        dest.writeString(geoSearchWord);
        dest.writeString(searchCategory);
        dest.writeString(searchType);
        dest.writeString(districtCode);
        dest.writeInt(totalHits);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild objects from a Parcel; newArray
     * serves typed arrays.
     */
    public static final Creator<CoreSearchLogData> CREATOR = new Creator<CoreSearchLogData>() {
        @Override
        public CoreSearchLogData createFromParcel(Parcel in) {
            return new CoreSearchLogData(in);
        }

        @Override
        public CoreSearchLogData[] newArray(int size) {
            return new CoreSearchLogData[size];
        }
    };
}
