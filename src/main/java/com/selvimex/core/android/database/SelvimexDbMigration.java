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
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.M();

        // This block creates AdvancedRouteSettings keyed by transportType, which is also indexed.
        if(oldVersion == 1) {
            schema
                    .c(AdvancedRouteSettings.class.getSimpleName())
                    .addField("transportType", int.class)
                    .b("transportType")
                    .c("transportType")
                    .addField("avoidFerries", boolean.class)
                    .addField("avoidHighways", boolean.class)
                    .addField("avoidTollways", boolean.class)
                    .addField("routeType", int.class);
            oldVersion++;
        }

        // Version 2 to 3 adds the tip classes and the login AdditionalInfo class.
        if(oldVersion == 2) {
            schema
                    .c(ReportedTips.class.getSimpleName())
                    .addField("id", String.class)
                    .c("id");

            schema
                    .c(DraftTipDb.class.getSimpleName())
                    .addField("id", String.class)
                    .c("id")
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
                    .c(TipDb.class.getSimpleName())
                    .addField("id", String.class)
                    .c("id")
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
                    .c(AdditionalInfo.class.getSimpleName())
                    .addField("providerUserEmail", String.class)
                    .addField("providerUserAvatar", String.class)
                    .addField("id", String.class)
                    .addField("providerUserId", String.class)
                    .addField("providerUserAlias", String.class)
                    .addField("providerName", String.class);

            // AdditionalInfo has to be created first so that AccessToken can link to it here.
            schema
                    .d(AccessToken.class.getSimpleName())
                    .e("additionalInfo", schema.d(AdditionalInfo.class.getSimpleName()));

            oldVersion++;
        }

        // Version 3 to 4 reads the existing field names so this step adds only the tip fields that
        // are absent. It therefore does not fail on files that already contain them.
        if(oldVersion == 3) {
            RealmObjectSchema tipSchema = schema.d(TipDb.class.getSimpleName());
            Set<String> tipFieldNames = tipSchema.l();
            addFieldIfMissing("numUpvotes", int.class, tipSchema, tipFieldNames);
            addFieldIfMissing("numViews", int.class, tipSchema, tipFieldNames);
            addFieldIfMissing("isUpvotedByUser", boolean.class, tipSchema, tipFieldNames);
            oldVersion++;
        }
        if(oldVersion == 4) {
            schema
                    .c(ReportedEvents.class.getSimpleName())
                    .addField("id", String.class)
                    .c("id");
            oldVersion++;
        }
        // Version 5 to 6 is the last step and does not increment oldVersion.
        if(oldVersion == 5) {
            schema
                .d(DraftTipDb.class.getSimpleName())
                .addField("shareOnFB", boolean.class);
        }
    }

    /**
     * Adds the field only when fieldNames does not already list it. The set is read once by the
     * caller, so a name added here is not put into fieldNames.
     */
    private void addFieldIfMissing(String fieldName, Class<?> fieldClazz, RealmObjectSchema tipSchema, Set<String> fieldNames) {
        if (!fieldNames.contains(fieldName)) {
            tipSchema.addField(fieldName, fieldClazz);
        }
    }
}
