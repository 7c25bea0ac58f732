/*
 * One departure of a board, read by Jackson, which skips unknown keys, and stored by ORMLite in
 * the departure table with links to its geometry, journey detail and board.
 */
package com.selvimex.core.android.searchapi.hafas.model.departureboard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "departure")
public class Departure {

    /**
     * Generated on insert; 0 before.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String type;
    @DatabaseField
    private String stopid;
    @DatabaseField
    private String stop;
    @DatabaseField
    private String date;
    @DatabaseField
    private String time;
    @DatabaseField
    private String direction;
    @DatabaseField
    private String local;
    /**
     * Read from the JSON key GeometryRef; stored as a foreign id, and foreignAutoRefresh loads the
     * whole referenced row whenever a departure is read.
     */
    @JsonProperty("GeometryRef")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private GeometryRef geometryRef;
    /**
     * Same as geometryRef, for the JourneyDetailRef key.
     */
    @JsonProperty("JourneyDetailRef")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private JourneyDetailRef journeyDetailRef;
    /**
     * No auto-refresh, so a departure read from the database has a board object with only its id
     * filled.
     */
    @DatabaseField(foreign = true)
    private DepartureBoard departureBoard;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStopid() {
        return stopid;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDirection() {
        return direction;
    }

    public String getLocal() {
        return local;
    }

    public GeometryRef getGeometryRef() {
        return geometryRef;
    }

    public JourneyDetailRef getJourneyDetailRef() {
        return journeyDetailRef;
    }

    /**
     * ORMLite stores only the referenced object's id, so that object needs creating first or an id
     * of 0 is stored.
     */
    public void setGeometryRef(GeometryRef geometryRef) {
        this.geometryRef = geometryRef;
    }

    public void setJourneyDetailRef(JourneyDetailRef journeyDetailRef) {
        this.journeyDetailRef = journeyDetailRef;
    }

    public void setDepartureBoard(DepartureBoard departureBoard) {
        this.departureBoard = departureBoard;
    }
}
