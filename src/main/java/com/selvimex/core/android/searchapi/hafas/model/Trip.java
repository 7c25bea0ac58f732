/*
 * Models one trip result. Jackson fills its LegList from JSON, while ORMLite stores a row in the
 * trip table with the trip's position idx and a link to the owning TripList. Stored legs come back
 * as a foreign collection of Leg rows. The JSON legList has no column, so a reloaded trip exposes
 * its legs only through that collection.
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
@DatabaseTable(tableName = "trip")
public class Trip {
    @DatabaseField(generatedId = true, columnName = Trip.ID_FIELD_NAME)
    private long id;

    public static final String ID_FIELD_NAME = "trip_id";
    /**
     * ORMLite names the foreign column of triplist by appending "_id" to the field name, which
     * gives exactly this value.
     */
    public static final String TRIPLIST_ID_FIELD_NAME = "triplist_id";
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private TripList triplist;

    @JsonProperty("LegList")
    private LegList legList;

    @ForeignCollectionField
    private ForeignCollection<Leg> legs;

    public static final String IDX_FIELD_NAME = "idx";
    @DatabaseField(columnName = Trip.IDX_FIELD_NAME)
    private int idx;

    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public int getIdx() {
        return idx;
    }

    public LegList getLegList() {
        return legList;
    }

    @JsonIgnore
    public ForeignCollection<Leg> getLegs() {
        return legs;
    }

    @JsonIgnore
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setLegList(LegList legList) {
        this.legList = legList;
    }

    @JsonIgnore
    public void setTriplist(TripList triplist) {
        this.triplist = triplist;
    }

}
