/*
 * Holds one page record: a list of Coordinates, an extract text, the integers index, ns and
 * pageid, a Thumbnail and a title. Members only store and return values; nothing is derived or
 * checked.
 */
package com.selvimex.core.android.droppin.model.rest.wikipedia;

import java.util.List;

public class Page {

    /**
     * coordinates and thumbnail stay null unless set, so code reading them has to handle their
     * absence.
     */
    private List<Coordinates> coordinates;

    private String extract;

    private int index;

    private int ns;

    /**
     * Integer fields default to 0 when never set, so a pageid of 0 cannot be told apart from a
     * missing one here.
     */
    private int pageid;

    private Thumbnail thumbnail;

    private String title;

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public String getExtract() {
        return extract;
    }

    public int getIndex() {
        return index;
    }

    public int getNs() {
        return ns;
    }

    public int getPageid() {
        return pageid;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setCoordinates(List<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNs(int ns) {
        this.ns = ns;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
