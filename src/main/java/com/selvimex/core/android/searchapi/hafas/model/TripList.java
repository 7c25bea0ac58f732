/*
 * Groups the trips of one search result. Jackson fills tripArray from the JSON "Trip" array.
 * ORMLite stores a triplist row whose generated key each Trip row references, and reads those
 * trips back as a lazy foreign collection.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "triplist")
public class TripList {
    @DatabaseField(generatedId = true, columnName = TripList.ID_FIELD_NAME)
    private long id;
    /**
     * The same string as Trip.TRIPLIST_ID_FIELD_NAME, the trip table's column that points back at
     * this key.
     */
    public static final String ID_FIELD_NAME = "triplist_id";

    @DatabaseField()
    private String marker;

    @ForeignCollectionField
    private ForeignCollection<Trip> trip;

    @JsonProperty("Trip")
    private Trip[] tripArray;

    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public ForeignCollection<Trip> getTrip() {
        return trip;
    }

    public Trip[] getTripArray() {
        return tripArray;
    }

    @JsonIgnore
    public void setTrip(ForeignCollection<Trip> trip) {
        this.trip = trip;
    }

    public void setTripArray(Trip[] tripArray) {
        this.tripArray = tripArray;
    }

}
