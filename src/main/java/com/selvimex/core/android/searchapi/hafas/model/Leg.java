/*
 * Models one leg of a trip in two shapes at once. Jackson fills the plain fields and the Notes,
 * Origin, Destination and JourneyDetailRef objects from JSON. ORMLite stores the plain fields in
 * the leg table, links each row to its Trip, and returns stored notes and places as lazy foreign
 * collections. The JSON-only objects have no column, so after a save and reload they are null and
 * only the collections carry that data.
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
@DatabaseTable(tableName = "leg")
public class Leg {
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * The leg table's column that holds the owning trip's key; it uses the same name as
     * Trip.ID_FIELD_NAME.
     */
    public static final String TRIP_FIELD_NAME = "trip_id";
    /**
     * Because of foreignAutoRefresh, ORMLite loads the whole Trip row whenever a Leg is queried,
     * not only its id.
     */
    @DatabaseField(foreign = true, columnName = Leg.TRIP_FIELD_NAME, foreignAutoRefresh = true)
    private Trip trip;

    @ForeignCollectionField
    private ForeignCollection<Note> notes;

    @ForeignCollectionField
    private ForeignCollection<Place> places;

    public static final String IDX_FIELD_NAME = "idx";
    @DatabaseField()
    private String idx;

    @DatabaseField()
    private String name;

    @DatabaseField()
    private String type;

    @DatabaseField()
    private String direction;

    @DatabaseField()
    private String local;

    /**
     * JSON only: saving a Leg stores neither this nor the three objects below.
     */
    @JsonProperty("Notes")
    private NoteHolder noteHolder;

    @JsonProperty("Origin")
    private Place origin;

    @JsonProperty("Destination")
    private Place destination;

    @JsonProperty("JourneyDetailRef")
    private JourneyDetailRef journeyDetailRef;

    public Place getDestination() {
        return destination;
    }

    public String getDirection() {
        return direction;
    }

    @JsonIgnore
    public long getId() {
        return id;
    }

    public String getIdx() {
        return idx;
    }

    public JourneyDetailRef getJourneyDetailRef() {
        return journeyDetailRef;
    }

    public String getLocal() {
        return local;
    }

    public String getName() {
        return name;
    }

    public NoteHolder getNoteHolder() {
        return noteHolder;
    }

    @JsonIgnore
    public ForeignCollection<Note> getNotes() {
        return notes;
    }

    public Place getOrigin() {
        return origin;
    }

    @JsonIgnore
    public ForeignCollection<Place> getPlaces() {
        return places;
    }

    public String getType() {
        return type;
    }

    public void setDestination(Place destination) {
        this.destination = destination;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setJourneyDetailRef(JourneyDetailRef journeyDetailRef) {
        this.journeyDetailRef = journeyDetailRef;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteHolder(NoteHolder noteHolder) {
        this.noteHolder = noteHolder;
    }

    public void setOrigin(Place origin) {
        this.origin = origin;
    }

    /**
     * The Trip link is set in code before saving and is never read from JSON.
     */
    @JsonIgnore
    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * The "Notes" object of a leg: its list of notes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NoteHolder {
        /**
         * Read from the "Note" key; it stays null when the Notes object has no such key.
         */
        @JsonProperty("Note")
        private Note[] notes;

        public Note[] getNotes() {
            return notes;
        }
    }
}
