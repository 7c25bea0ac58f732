/*
 * Carries the counts and search words that describe one search response, as a plain mutable bean
 * whose getters return exactly what the setters stored.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

/**
 * Meta data belonging to the search response, serialized from the response's "apiMetaData" field.
 */
public class ApiMetaData {

    /**
     * None of these fields carry serialization annotations, so a name-based mapper reads them
     * under these exact field names.
     */
    private String geoSearchWord;
    /**
     * The hit counts are primitive ints, so a count missing from the source stays 0 instead of
     * null, and a caller cannot tell an absent count from a real zero; nothing here rejects
     * negative values.
     */
    private int numberOfGeoHits;
    private int numberOfWebShops;
    private int numberOfWhiteHits;
    private int numberOfYellowHits;
    /**
     * The string fields stay null until set, and no setter trims, checks or defaults them.
     */
    private String preferredIndex;
    private String searchWord;
    private String searchWordFull;

    public String getGeoSearchWord() {
        return geoSearchWord;
    }

    public int getNumberOfGeoHits() {
        return numberOfGeoHits;
    }

    public int getNumberOfWebShops() {
        return numberOfWebShops;
    }

    public int getNumberOfWhiteHits() {
        return numberOfWhiteHits;
    }

    public int getNumberOfYellowHits() {
        return numberOfYellowHits;
    }

    public String getPreferredIndex() {
        return preferredIndex;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getSearchWordFull() {
        return searchWordFull;
    }

    public void setGeoSearchWord(String geoSearchWord) {
        this.geoSearchWord = geoSearchWord;
    }

    public void setNumberOfGeoHits(int numberOfGeoHits) {
        this.numberOfGeoHits = numberOfGeoHits;
    }

    public void setNumberOfWebShops(int numberOfWebShops) {
        this.numberOfWebShops = numberOfWebShops;
    }

    public void setNumberOfWhiteHits(int numberOfWhiteHits) {
        this.numberOfWhiteHits = numberOfWhiteHits;
    }

    public void setNumberOfYellowHits(int numberOfYellowHits) {
        this.numberOfYellowHits = numberOfYellowHits;
    }

    public void setPreferredIndex(String preferredIndex) {
        this.preferredIndex = preferredIndex;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSearchWordFull(String searchWordFull) {
        this.searchWordFull = searchWordFull;
    }

}
