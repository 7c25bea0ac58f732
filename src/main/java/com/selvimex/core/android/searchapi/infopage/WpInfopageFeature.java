/*
 * Adds a name-day string, a titles array, e-contacts and a boolean flag to the fields inherited
 * from WpFeature.
 */
package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.Econtacts;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;

public class WpInfopageFeature extends WpFeature {

    private String namesday;
    private String[] titles;
    private Econtacts econtacts;
    /**
     * Stays false when nothing sets it, as for any boolean field.
     */
    private boolean selfed;

    public String getNamesday() {
        return namesday;
    }

    public void setNamesday(String namesday) {
        this.namesday = namesday;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in this object. It is
     * null when never set.
     */
    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public Econtacts getEcontacts() {
        return econtacts;
    }

    public void setEcontacts(Econtacts econtacts) {
        this.econtacts = econtacts;
    }

    public boolean isSelfed() {
        return this.selfed;
    }

    public void setSelfed(final boolean selfed) {
        this.selfed = selfed;
    }
}
