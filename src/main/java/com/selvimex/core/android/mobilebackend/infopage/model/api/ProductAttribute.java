/*
 * Mutable bean of three strings, label, icon and href, with no checks; each stays null until its
 * setter runs.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * A labelled icon link of a company (customer or organization icon).
 */
public class ProductAttribute {

    private String label;
    /**
     * Held as given; nothing here resolves or loads it.
     */
    private String icon;
    private String href;

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public String getHref() {
        return href;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
