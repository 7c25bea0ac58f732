/*
 * Holds the departures of one board in two forms. Jackson reads the JSON "Departure" array into
 * departureArray. ORMLite stores a departureBoard row, and the departures saved with it come back
 * as the departures foreign collection.
 */
package com.selvimex.core.android.searchapi.hafas.model.departureboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "departureBoard")
public class DepartureBoard {

    @DatabaseField(generatedId = true, columnName = DepartureBoard.ID_FIELD_NAME)
    private long id;
    public static final String ID_FIELD_NAME = "departureBoard_id";

    @DatabaseField()
    private String marker;

    @ForeignCollectionField(columnName = "departures")
    private ForeignCollection<Departure> departures;

    /**
     * JSON only, with no column; it is null after the board is loaded from the database.
     */
    @JsonProperty("Departure")
    private Departure[] departureArray;

    public Departure[] getDepartureArray() {
        return departureArray;
    }

    @JsonIgnore
    public ForeignCollection<Departure> getDepartures() {
        return departures;
    }

    @JsonIgnore
    public long getId() {
        return id;
    }

    public void setDepartureArray(Departure[] departureArray) {
        this.departureArray = departureArray;
    }

    /**
     * Kept out of JSON, so this collection is set by code or by ORMLite and never from a response.
     */
    @JsonIgnore
    public void setDepartures(ForeignCollection<Departure> departures) {
        this.departures = departures;
    }

}
