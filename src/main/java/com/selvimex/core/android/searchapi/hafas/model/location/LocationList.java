/*
 * Holds the stops found by one location search. Jackson reads the JSON "StopLocation" array into
 * stopLocationArray. ORMLite stores a LocationList row, and the stops saved with it come back as
 * the stopLocations foreign collection.
 */
package com.selvimex.core.android.searchapi.hafas.model.location;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "LocationList")
public class LocationList {

    @DatabaseField(generatedId = true, columnName = LocationList.ID_FIELD_NAME)
    private long id;
    /**
     * The same string as StopLocation.LOCATION_LIST_ID_FIELD_NAME, and the default column ORMLite
     * derives for StopLocation's locationList field, so stop rows reference this key.
     */
    public static final String ID_FIELD_NAME = "locationList_id";

    @DatabaseField()
    private String marker;

    @ForeignCollectionField(columnName = "StopLocations")
    private ForeignCollection<StopLocation> stopLocations;

    /**
     * JSON only; it is null after the list is loaded from the database.
     */
    @JsonProperty("StopLocation")
    private StopLocation[] stopLocationArray;

    @JsonIgnore
    public long getId() {
        return id;
    }

    public StopLocation[] getStopLocationArray() {
        return stopLocationArray;
    }

    @JsonIgnore
    public ForeignCollection<StopLocation> getStopLocations() {
        return stopLocations;
    }

    public void setStopLocationArray(StopLocation[] stopLocationArray) {
        this.stopLocationArray = stopLocationArray;
    }

    @JsonIgnore
    public void setStopLocations(ForeignCollection<StopLocation> stopLocations) {
        this.stopLocations = stopLocations;
    }
}
