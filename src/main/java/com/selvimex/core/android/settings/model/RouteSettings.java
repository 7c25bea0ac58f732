/*
 * Wraps one SelvimexRouteSettings reference with a getter and a setter, and bases equals and
 * hashCode on it alone. Two wrappers are equal when both hold null or the held objects are equal
 * by their own equals.
 */
package com.selvimex.core.android.settings.model;

/**
 * Wraps one SelvimexRouteSettings; equality and the hash depend only on that field.
 */
public class RouteSettings {

    private SelvimexRouteSettings selvimexRouteSettings;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, which covers the null case. Because the class is not
        // final, it also lets a subclass instance compare equal.
        if (!(obj instanceof RouteSettings)) {
            return false;
        }
        RouteSettings otherSettings = (RouteSettings) obj;
        return !(this.selvimexRouteSettings != null ? !this.selvimexRouteSettings.equals(otherSettings.selvimexRouteSettings) : otherSettings.selvimexRouteSettings != null);
    }

    public SelvimexRouteSettings getSelvimexRouteSettings() {
        return selvimexRouteSettings;
    }

    @Override
    public int hashCode() {
        return selvimexRouteSettings != null ? selvimexRouteSettings.hashCode() : 0;
    }

    public void setSelvimexRouteSettings(SelvimexRouteSettings selvimexRouteSettings) {
        this.selvimexRouteSettings = selvimexRouteSettings;
    }
}
