/*
 * Holds a route on/off flag and a list of supported language strings as a mutable bean.
 */
package com.selvimex.core.android.settings.model;

import java.util.List;

public class SelvimexRouteSettings {

    private boolean enableSelvimexRoute;
    private List<String> supportedLanguages;

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof also accepts subclasses and is false for null, so no separate null check is
        // needed.
        if (!(o instanceof SelvimexRouteSettings)) {
            return false;
        }
        SelvimexRouteSettings that = (SelvimexRouteSettings) o;
        // Only the flag is compared. The supportedLanguages list takes no part in equals or in
        // hashCode below, which keeps the two methods consistent.
        return this.enableSelvimexRoute == that.enableSelvimexRoute;
    }

    public List<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    @Override
    public int hashCode() {
        return enableSelvimexRoute ? 1 : 0;
    }

    public boolean isEnableSelvimexRoute() {
        return enableSelvimexRoute;
    }

    public void setEnableSelvimexRoute(final boolean enableSelvimexRoute) {
        this.enableSelvimexRoute = enableSelvimexRoute;
    }

    public void setSupportedLanguages(final List<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

}
