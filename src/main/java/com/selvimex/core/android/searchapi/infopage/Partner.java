/*
 * Read-only holder for a partner's source, type and link strings; nothing in the class assigns
 * them.
 */
package com.selvimex.core.android.searchapi.infopage;

public class Partner {

    private String source;
    private String type;
    private String link;

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
