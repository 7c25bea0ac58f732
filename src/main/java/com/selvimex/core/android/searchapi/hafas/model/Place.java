/*
 * Stop or place of a trip leg, read by Jackson and stored by ORMLite in hafas_place. Latitude and
 * longitude stay the strings received and are parsed on each call for the Coordinates interface.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "hafas_place")
public class Place implements com.selvimex.core.android.generic.Coordinates {

    @DatabaseField(generatedId = true)
    private long id;
    /**
     * The JSON id lands in apiId, apart from the generated database id.
     */
    @JsonProperty("id")
    @DatabaseField
    private String apiId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String type;
    @DatabaseField
    private String lat;
    @DatabaseField
    private String lon;
    @DatabaseField
    private String date;
    @DatabaseField
    private String time;
    /**
     * Plain flag stored with the row; setOrigin changes it.
     */
    @DatabaseField
    private boolean origin;
    /**
     * Only the leg's id is stored, as leg_id, once setLeg has run.
     */
    @DatabaseField(foreign = true, columnName = "leg_id")
    private Leg leg;

    @JsonIgnore
    public String getApiId() {
        return apiId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public double getLatitude() {
        // Parsed on every call: "59.5" gives 59.5; null throws NullPointerException and
        // non-numeric text throws NumberFormatException.
        return Double.parseDouble(lat);
    }

    @Override
    public double getLongitude() {
        return Double.parseDouble(lon);
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public void setLeg(Leg leg) {
        this.leg = leg;
    }
}
