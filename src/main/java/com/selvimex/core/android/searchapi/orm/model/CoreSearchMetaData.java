/*
 * Holds per-search details as one row of core_search_meta_data attached to a CoreSearchResult: the
 * map zoom, the entered and full search words, a geo search word, hit counts for the white,
 * yellow, geo and webshop indexes and a preferred DisplayType. The class is a plain bean, filled
 * by ORMLite through its fields and read or changed by callers through getters and setters. There
 * is no setter for id because the database generates it on insert.
 */
package com.selvimex.core.android.searchapi.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Represents various meta data for the corresponding core search.
 */

@DatabaseTable(tableName = "core_search_meta_data")
public class CoreSearchMetaData {

    /**
     * Name of the foreign column that joins to core_search_result; unlike the link columns in the
     * other tables it is not declared indexed.
     */
    public final static String SEARCH_RESULT_ID_FIELD_NAME = "core_search_result_id";

    @SuppressWarnings("unused")
    @DatabaseField(generatedId = true)
    private long id;

    @SuppressWarnings("unused")
    @DatabaseField
    private int zoom;

    @SuppressWarnings("unused")
    @DatabaseField
    private String searchWord;

    @SuppressWarnings("unused")
    @DatabaseField
    private String searchWordFull;

    @SuppressWarnings("unused")
    @DatabaseField
    private String geoSearchWord;

    /**
     * Hit counts are plain ints; one that is never set is stored as 0, so zero hits and an
     * unrecorded count look the same.
     */
    @SuppressWarnings("unused")
    @DatabaseField
    private int numberOfWhiteHits;

    @SuppressWarnings("unused")
    @DatabaseField
    private int numberOfYellowHits;

    @SuppressWarnings("unused")
    @DatabaseField
    private int numberOfGeoHits;

    @DatabaseField
    private int numberOfWebShopHits;

    /**
     * ORMLite stores an enum by its constant name by default, so WEBSHOP is saved as "WEBSHOP",
     * not as the lowercase text its toString gives.
     */
    @DatabaseField
    private CoreSearchResult.DisplayType preferredIndex;

    /**
     * The enclosing core search result this meta data is for.
     */
    @DatabaseField(columnName = SEARCH_RESULT_ID_FIELD_NAME, foreign = true)
    private CoreSearchResult searchResult;

    public String getGeoSearchWord() {
        return geoSearchWord;
    }

    public long getId() {
        return id;
    }

    public int getNumberOfGeoHits() {
        return numberOfGeoHits;
    }

    public int getNumberOfWebShopHits() {
        return numberOfWebShopHits;
    }

    public int getNumberOfWhiteHits() {
        return numberOfWhiteHits;
    }

    public int getNumberOfYellowHits() {
        return numberOfYellowHits;
    }

    public CoreSearchResult.DisplayType getPreferredIndex() {
        return preferredIndex;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getSearchWordFull() {
        return searchWordFull;
    }

    public int getZoom() {
        return zoom;
    }

    public void setGeoSearchWord(String geoSearchWord) {
        this.geoSearchWord = geoSearchWord;
    }

    public void setNumberOfGeoHits(int numberOfGeoHits) {
        this.numberOfGeoHits = numberOfGeoHits;
    }

    public void setNumberOfWebShopHits(int numberOfWebShopHits) {
        this.numberOfWebShopHits = numberOfWebShopHits;
    }

    public void setNumberOfWhiteHits(int numberOfWhiteHits) {
        this.numberOfWhiteHits = numberOfWhiteHits;
    }

    public void setNumberOfYellowHits(int numberOfYellowHits) {
        this.numberOfYellowHits = numberOfYellowHits;
    }

    public void setPreferredIndex(CoreSearchResult.DisplayType preferredIndex) {
        this.preferredIndex = preferredIndex;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSearchWordFull(String searchWordFull) {
        this.searchWordFull = searchWordFull;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
