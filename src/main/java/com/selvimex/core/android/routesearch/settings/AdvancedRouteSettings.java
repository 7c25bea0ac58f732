/*
 * Realm model holding route preferences for one transport type: a route type code (0 fastest, 1
 * shortest), a transport type id, and three avoid flags. Public getters and setters go through the
 * realmGet$/realmSet$ accessors rather than the fields directly. resetToDefault rewrites every
 * field from a LabeledRouteType's id, and AdvancedRouteSettingsDAO looks rows up by the
 * transportType field.
 */
package com.selvimex.core.android.routesearch.settings;

import com.selvimex.core.android.routesearch.transport.LabeledRouteType;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class AdvancedRouteSettings extends RealmObject {
    /**
     * These strings must match the field names below, because Realm queries refer to fields by
     * name.
     */
    public static final String AVOID_FERRIES_FIELD_NAME = "avoidFerries";
    public static final String AVOID_HIGHWAYS_FIELD_NAME = "avoidHighways";
    public static final String AVOID_TOLLWAYS_FIELD_NAME = "avoidTollways";
    /**
     * Codes stored in routeType; resetToDefault writes 0, and the DAO's setRouteType writes 0 or
     * 1.
     */
    public static final int ROUTE_TYPE_FASTEST = 0;
    public static final String ROUTE_TYPE_FIELD_NAME = "routeType";
    public static final int ROUTE_TYPE_SHORTEST = 1;
    public static final String TRANSPORT_TYPE_FIELD_NAME = "transportType";
    private boolean avoidFerries;
    private boolean avoidHighways;
    private boolean avoidTollways;
    private int routeType;
    private int transportType;

    /**
     * When Realm instantiates a proxy subclass, this hook attaches its object context; a plain new
     * instance skips it and stays unmanaged until copied into a Realm.
     */
    public AdvancedRouteSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getRouteType() {
        return realmGet$routeType();
    }

    public int getTransportType() {
        return realmGet$transportType();
    }

    public boolean isAvoidFerries() {
        return realmGet$avoidFerries();
    }

    public boolean isAvoidHighways() {
        return realmGet$avoidHighways();
    }

    public boolean isAvoidTollways() {
        return realmGet$avoidTollways();
    }

    /**
     * Compares against the literal 1 (ROUTE_TYPE_SHORTEST), so any other stored value counts as
     * not shortest.
     */
    public boolean isShortestRoute() {
        return getRouteType() == 1;
    }

    /**
     * On a managed instance this needs an open Realm write transaction; the DAO calls it on an
     * unmanaged instance before copyToRealm. Example: id 2 gives transportType 2, routeType 0 and
     * all three avoid flags false.
     */
    public void resetToDefault(LabeledRouteType labeledRouteType) {
        int typeId = labeledRouteType.getTypeId();
        setTransportType(typeId);
        setRouteType(0);
        setAvoidFerries(false);
        // Transport type 1 avoids highways and tollways by default
        boolean z = true;
        if (typeId != 1) {
            z = false;
        }
        setAvoidHighways(z);
        setAvoidTollways(z);
    }

    public void setAvoidFerries(boolean z) {
        realmSet$avoidFerries(z);
    }

    public void setAvoidHighways(boolean z) {
        realmSet$avoidHighways(z);
    }

    public void setAvoidTollways(boolean z) {
        realmSet$avoidTollways(z);
    }

    public void setRouteType(int i) {
        realmSet$routeType(i);
    }

    public void setTransportType(int i) {
        realmSet$transportType(i);
    }

    /**
     * Realm-generated proxy subclasses override these accessors to read and write the database,
     * which is why the public getters and setters route through them.
     */
    public boolean realmGet$avoidFerries() {
        return this.avoidFerries;
    }

    public boolean realmGet$avoidHighways() {
        return this.avoidHighways;
    }

    public boolean realmGet$avoidTollways() {
        return this.avoidTollways;
    }

    public int realmGet$routeType() {
        return this.routeType;
    }

    public int realmGet$transportType() {
        return this.transportType;
    }

    public void realmSet$avoidFerries(boolean z) {
        this.avoidFerries = z;
    }

    public void realmSet$avoidHighways(boolean z) {
        this.avoidHighways = z;
    }

    public void realmSet$avoidTollways(boolean z) {
        this.avoidTollways = z;
    }

    public void realmSet$routeType(int routeType) {
        this.routeType = routeType;
    }

    public void realmSet$transportType(int transportType) {
        this.transportType = transportType;
    }
}
