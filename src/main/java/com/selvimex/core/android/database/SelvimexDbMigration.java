/*
 * Upgrades the main database schema one version at a time, from an older version up to the current
 * one. Each step creates or extends tables for route settings, tips, drafts, reported items and
 * login info. Every step except the last increments oldVersion, so one call applies all pending
 * steps in order. The version-3 step reads the existing field names first and adds only the fields
 * that are missing.
 */
package com.selvimex.core.android.database;

import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.model.AdditionalInfo;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.details.model.ReportedEvents;
import com.selvimex.core.android.proposition.details.model.ReportedTips;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettings;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Set;

/**
 * Migration for the "selvimex-db" database. The steps run in a chain from oldVersion up to 6, which
 * is the schemaVersion set in RealmManager.
 */
public class SelvimexDbMigration implements RealmMigration {
    /**
     * oldVersion is a local copy that each step increments. newVersion is not read; the final step
     * is known from the last if block.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // AdvancedRouteSettings is keyed by transportType, so there is at most one settings row
        // per transport type.
        if(oldVersion == 1) {
            schema
                    .create(AdvancedRouteSettings.class.getSimpleName())
                    .addField("transportType", int.class)
                    .addIndex("transportType")
                    .addPrimaryKey("transportType")
                    .addField("avoidFerries", boolean.class)
                    .addField("avoidHighways", boolean.class)
                    .addField("avoidTollways", boolean.class)
                    .addField("routeType", int.class);
            oldVersion++;
        }

        // AdditionalInfo must be created before AccessToken gets its link to it, because
        // addRealmObjectField needs the target schema. AdditionalInfo has no primary key; it is
        // reached through that link.
        if(oldVersion == 2) {
            schema
                    .create(ReportedTips.class.getSimpleName())
                    .addField("id", String.class)
                    .addPrimaryKey("id");

            // DraftTipDb mirrors TipDb's location, text and date fields, but has an edited flag
            // where TipDb has a status string.
            schema
                    .create(DraftTipDb.class.getSimpleName())
                    .addField("id", String.class)
                    .addPrimaryKey("id")
                    .addField("latitude", double.class)
                    .addField("longitude", double.class)
                    .addField("heading", String.class)
                    .addField("text", String.class)
                    .addField("fromDate", long.class)
                    .addField("toDate", long.class)
                    .addField("imageFilePath", String.class)
                    .addField("edited", boolean.class)
                    .addField("authorNick", String.class)
                    .addField("authorAvatarUrl", String.class);

            schema
                    .create(TipDb.class.getSimpleName())
                    .addField("id", String.class)
                    .addPrimaryKey("id")
                    .addField("latitude", double.class)
                    .addField("longitude", double.class)
                    .addField("heading", String.class)
                    .addField("text", String.class)
                    .addField("fromDate", long.class)
                    .addField("toDate", long.class)
                    .addField("imageFilePath", String.class)
                    .addField("authorNick", String.class)
                    .addField("authorAvatarUrl", String.class)
                    .addField("status", String.class);

            schema
                    .create(AdditionalInfo.class.getSimpleName())
                    .addField("providerUserEmail", String.class)
                    .addField("providerUserAvatar", String.class)
                    .addField("id", String.class)
                    .addField("providerUserId", String.class)
                    .addField("providerUserAlias", String.class)
                    .addField("providerName", String.class);

            schema
                    .get(AccessToken.class.getSimpleName())
                    .addRealmObjectField("additionalInfo", schema.get(AdditionalInfo.class.getSimpleName()));

            oldVersion++;
        }

        // The three fields may already be present in some databases, and addField rejects a name
        // that already exists. The name set is read once before the adds. That is enough here
        // because the three names differ.
        if(oldVersion == 3) {
            RealmObjectSchema tipSchema = schema.get(TipDb.class.getSimpleName());
            Set<String> tipFieldNames = tipSchema.getFieldNames();
            addFieldIfMissing("numUpvotes", int.class, tipSchema, tipFieldNames);
            addFieldIfMissing("numViews", int.class, tipSchema, tipFieldNames);
            addFieldIfMissing("isUpvotedByUser", boolean.class, tipSchema, tipFieldNames);
            oldVersion++;
        }
        // ReportedEvents, like ReportedTips, stores only a string id as its primary key.
        if(oldVersion == 4) {
            schema
                    .create(ReportedEvents.class.getSimpleName())
                    .addField("id", String.class)
                    .addPrimaryKey("id");
            oldVersion++;
        }
        // This is the last step, so oldVersion is not incremented. It adds the shareOnFB flag to
        // drafts.
        if(oldVersion == 5) {
            schema
                .get(DraftTipDb.class.getSimpleName())
                .addField("shareOnFB", boolean.class);
        }
    }

    /**
     * Checks the set it is given, not the live schema. Callers must pass names read from the same
     * schema, as the version-3 step does.
     */
    private void addFieldIfMissing(String fieldName, Class<?> fieldClazz, RealmObjectSchema tipSchema, Set<String> fieldNames) {
        if (!fieldNames.contains(fieldName)) {
            tipSchema.addField(fieldName, fieldClazz);
        }
    }
}
