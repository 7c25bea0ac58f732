/*
 * Stores eight values, namely six doubles (e, h, heading, n, utme, utmn), an int utmzone and a url
 * string, each with a plain getter and setter and no validation or conversion between them.
 */
package com.selvimex.core.android.droppin.model.rest.streetview;

public class StreetViewData {

    private double e;

    private double h;

    private double heading;

    private double n;

    /**
     * url is the only reference field and reads as null when never set.
     */
    private String url;

    private double utme;

    private double utmn;

    /**
     * Unset numeric fields read as 0 or 0.0, which cannot be told apart from a real zero value, so
     * a zone of 0 may just mean the field was absent.
     */
    private int utmzone;

    public double getE() {
        return e;
    }

    public double getH() {
        return h;
    }

    public double getHeading() {
        return heading;
    }

    public double getN() {
        return n;
    }

    public String getUrl() {
        return url;
    }

    public double getUtme() {
        return utme;
    }

    public double getUtmn() {
        return utmn;
    }

    public int getUtmzone() {
        return utmzone;
    }

    public void setE(double e) {
        this.e = e;
    }

    public void setH(double h) {
        this.h = h;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public void setN(double n) {
        this.n = n;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUtme(double utme) {
        this.utme = utme;
    }

    public void setUtmn(double utmn) {
        this.utmn = utmn;
    }

    public void setUtmzone(int utmzone) {
        this.utmzone = utmzone;
    }
}
