/*
 * Reads and updates the AdvancedRouteSettings row for one LabeledRouteType, opening a Realm lazily
 * on first use. Each read queries by transport type id and, if no row matches, saves defaults and
 * queries again. Each setter fetches the row, then changes one field inside its own write
 * transaction. close releases the Realm only if one was opened.
 */
package com.selvimex.core.android.routesearch.settings;

import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.routesearch.transport.LabeledRouteType;

import io.realm.RealmQuery;
import io.realm.Realm;

public class AdvancedRouteSettingsDAO {
    private Realm realm;
    private LabeledRouteType transportType;

    public AdvancedRouteSettingsDAO(LabeledRouteType labeledRouteType) {
        this.transportType = labeledRouteType;
    }

    /**
     * Writes an unmanaged instance with defaults into the Realm in one transaction; the managed
     * copy returned by copyToRealm is discarded, hence the re-query afterward.
     */
    private void createDefaultAndSave(LabeledRouteType labeledRouteType) {
        getRealm().beginTransaction();
        AdvancedRouteSettings advancedRouteSettings = new AdvancedRouteSettings();
        advancedRouteSettings.resetToDefault(labeledRouteType);
        getRealm().copyToRealm(advancedRouteSettings);
        getRealm().commitTransaction();
    }

    /**
     * Returns null when no row has this transport type id; with several matches, findFirst returns
     * only one.
     */
    private AdvancedRouteSettings getAdvancedRouteSettingsFromDB() {
        RealmQuery<AdvancedRouteSettings> query = getRealm().where(AdvancedRouteSettings.class);
        query.equalTo("transportType", this.transportType.getTypeId());
        return query.findFirst();
    }

    /**
     * Opens the Realm on the first call and reuses it, so every call on one DAO shares a single
     * Realm.
     */
    private Realm getRealm() {
        if (this.realm == null) {
            this.realm = RealmManager.getSelvimexDbConfig();
        }
        return this.realm;
    }

    /**
     * Closes only a Realm that getRealm actually opened; a never-used DAO does nothing here.
     */
    public void close() {
        Realm realm = this.realm;
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Example: the first call for an unseen type id finds nothing, writes defaults, then re-reads
     * and returns the new managed row.
     */
    public AdvancedRouteSettings getAdvancedRouteSettings() {
        AdvancedRouteSettings advancedRouteSettingsFromDB = getAdvancedRouteSettingsFromDB();
        if (advancedRouteSettingsFromDB == null) {
            createDefaultAndSave(this.transportType);
            advancedRouteSettingsFromDB = getAdvancedRouteSettingsFromDB();
        }
        return advancedRouteSettingsFromDB;
    }

    public void setAvoidFerries(boolean z) {
        // The row is fetched before beginTransaction because getAdvancedRouteSettings may open its
        // own transaction to create defaults, and Realm rejects nested transactions.
        AdvancedRouteSettings advancedRouteSettings = getAdvancedRouteSettings();
        getRealm().beginTransaction();
        advancedRouteSettings.setAvoidFerries(z);
        getRealm().commitTransaction();
    }

    public void setAvoidHighways(boolean z) {
        // For transport type id 1 the call is ignored, so that type keeps the highway avoidance
        // set by resetToDefault.
        if (this.transportType.getTypeId() != 1) {
            AdvancedRouteSettings advancedRouteSettings = getAdvancedRouteSettings();
            getRealm().beginTransaction();
            advancedRouteSettings.setAvoidHighways(z);
            getRealm().commitTransaction();
        }
    }

    public void setAvoidTollways(boolean z) {
        // Same rule as setAvoidHighways: type id 1 keeps its default tollway avoidance.
        if (this.transportType.getTypeId() != 1) {
            AdvancedRouteSettings advancedRouteSettings = getAdvancedRouteSettings();
            getRealm().beginTransaction();
            advancedRouteSettings.setAvoidTollways(z);
            getRealm().commitTransaction();
        }
    }

    public void setRouteType(boolean z) {
        AdvancedRouteSettings advancedRouteSettings = getAdvancedRouteSettings();
        getRealm().beginTransaction();
        // true stores 1 (ROUTE_TYPE_SHORTEST), false stores 0 (ROUTE_TYPE_FASTEST).
        advancedRouteSettings.setRouteType(z ? 1 : 0);
        getRealm().commitTransaction();
    }
}
