/*
 * Defines the Realm migration for the blocked-callers database and upgrades it one schema version
 * at a time. The migrate method checks oldVersion against 1, 2, 3 and 4 in turn. Each step except
 * the last increments oldVersion, so an old database passes through every later step in the same
 * call. The version-2 step is the only one that rewrites data: it rewrites each stored number
 * through the CountryCodeIdentifier given to the constructor. It also creates the call-log tables,
 * and later steps add spam and block report tables.
 */
package com.selvimex.core.android.database;

import com.selvimex.core.android.lookup.phone2.CountryCodeIdentifier;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.lookup.calllog.model.CallDb;
import com.selvimex.core.android.lookup.calllog.model.CallLogEntryDb;
import com.selvimex.core.android.lookup.calllog.model.CallLogImportMetaDataDb;
import com.selvimex.core.android.lookup.calllog.model.CallerAddressDb;
import com.selvimex.core.android.lookup.calllog.model.CallerDb;
import com.selvimex.core.android.lookup.calllog.model.CallerPhoneNumberDb;
import com.selvimex.core.android.lookup.spam.model.BlockReportDb;
import com.selvimex.core.android.lookup.spam.model.FeedbackReportsDataDb;
import com.selvimex.core.android.lookup.spam.model.SpamInfoDb;
import com.selvimex.core.android.lookup.spam.model.SpamReportDb;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import org.apache.commons.lang3.StringUtils;

/**
 * RealmManager registers this migration for the "blocked-phones" configuration with schemaVersion
 * 5, which is the version reached after the oldVersion == 4 step.
 */
public class BlockedCallerMigration implements RealmMigration {

    /**
     * Used only inside the version-2 transform, where it converts each stored number with
     * getInternationalNumber.
     */
    CountryCodeIdentifier numberEncoder;

    public BlockedCallerMigration(CountryCodeIdentifier numberEncoder) {
        this.numberEncoder = numberEncoder;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // The steps are chained, not alternatives. For example, oldVersion 2 runs the block for 2,
        // which sets it to 3, then the block for 3, which sets it to 4, then the block for 4. A
        // database at version 1 therefore runs all four steps in order.
        if (oldVersion == 1) {
            RealmObjectSchema blockedCallerSchema = schema.get(BlockedCaller.class.getSimpleName());
            // Marks these three existing string fields as accepting null, so later writes may
            // leave them empty.
            blockedCallerSchema.setNullable("name", true);
            blockedCallerSchema.setNullable("number", true);
            blockedCallerSchema.setNullable("selvimexId", true);
            oldVersion++;
        }

        // The order inside this step matters. apiIndex must exist before the transform sets it,
        // and infopageLink must still exist while the transform reads it. It is removed only after
        // every object has been visited.
        if (oldVersion == 2) {

            // BlockedCallerRealm transformed

            schema.get(BlockedCaller.class.getSimpleName())
                    .addField("apiIndex", String.class)
                    .transform(obj -> {
                        // StringUtils.isNotEmpty is false for both null and "". A caller with no
                        // infopageLink therefore keeps apiIndex at the new field's default, and
                        // only callers with a link get the value "company".
                        if (StringUtils.isNotEmpty(obj.getString("infopageLink"))) {
                            obj.set("apiIndex", "company");
                        }
                        // Null or empty numbers are skipped, so getInternationalNumber is only
                        // called with a non-empty string.
                        if (StringUtils.isNotEmpty(obj.getString("number"))) {
                            obj.set("number", numberEncoder.getInternationalNumber(obj.getString("number")));
                        }
                    })
                    .removeField("infopageLink");

            // CallLog DB
            RealmObjectSchema callerAddressDbSchema = schema
                    .create(CallerAddressDb.class.getSimpleName())
                    .addField("addressId", String.class)
                    .addPrimaryKey("addressId")
                    .addField("streetName", String.class)
                    .addField("streetNumber", String.class)
                    .addField("postCode", String.class)
                    .addField("postArea", String.class)
                    .addField("dirArea", String.class)
                    .addField("callerId", String.class);


            // The address and phone-number schemas are created first because CallerDb links to
            // them. In the same way, CallDb links to CallerDb, and CallLogEntryDb links to both,
            // so they are created after it.
            RealmObjectSchema callerPhoneDbSchema = schema
                    .create(CallerPhoneNumberDb.class.getSimpleName())
                    .addField("phoneNumber", String.class)
                    .addPrimaryKey("phoneNumber")
                    .addField("callerId", String.class);

            RealmObjectSchema callerDbSchema = schema
                    .create(CallerDb.class.getSimpleName())
                    .addField("callerId", String.class)
                    .addPrimaryKey("callerId")
                    .addField("name", String.class)
                    .addField("selvimexId", String.class)
                    .addField("type", int.class)
                    .addField("countryIso", String.class)
                    .addField("latitude", double.class)
                    .addField("longitude", double.class)
                    .addRealmObjectField("address", callerAddressDbSchema)
                    .addRealmListField("phoneNumbers", callerPhoneDbSchema)
                    .addField("logoUri", String.class)
                    .addField("identified", boolean.class)
                    .addField("callerDataSource", int.class);

            // Each call is keyed by its timestamp, so two calls stored with the same timestamp
            // value cannot both exist as separate rows.
            RealmObjectSchema callDbSchema = schema
                    .create(CallDb.class.getSimpleName())
                    .addField("timestamp", long.class)
                    .addPrimaryKey("timestamp")
                    .addField("duration", long.class)
                    .addField("type", int.class)
                    .addField("phoneNumber", String.class)
                    .addRealmObjectField("caller", callerDbSchema);

            // This table is keyed by an int id and holds the last import timestamp and an
            // in-progress flag for the call-log import.
            schema
                    .create(CallLogImportMetaDataDb.class.getSimpleName())
                    .addField("id", int.class)
                    .addPrimaryKey("id")
                    .addField("lastImportTimestamp", long.class)
                    .addField("importInProgress", boolean.class);

            // Entries are keyed by lastCallTimestamp. Each entry links to one caller and holds the
            // list of its calls.
            schema
                    .create(CallLogEntryDb.class.getSimpleName())
                    .addField("lastCallTimestamp", long.class)
                    .addPrimaryKey("lastCallTimestamp")
                    .addRealmObjectField("caller", callerDbSchema)
                    .addField("phoneNumber", String.class)
                    .addRealmListField("calls", callDbSchema);
            oldVersion++;

        }

        // The version-3 step adds spam and block report tables. Both refer to a caller through a
        // plain callerId string, not a Realm link.
        if (oldVersion == 3) {
            schema
                    .create(SpamReportDb.class.getSimpleName())
                    .addField("spamReportId", String.class)
                    .addPrimaryKey("spamReportId")
                    .addField("reportType", String.class)
                    .addField("callerId", String.class);

            schema
                    .create(BlockReportDb.class.getSimpleName())
                    .addField("blockReportId", String.class)
                    .addPrimaryKey("blockReportId")
                    .addField("callerId", String.class);
            oldVersion++;

        }

        // FeedbackReportsDataDb has no primary key; its rows are reached through the
        // numberOfFeedbackReports list in SpamInfoDb. Both schemas are created before CallerDb
        // gets its link.
        if (oldVersion == 4) {
            RealmObjectSchema feedbackReportsDataDbSchema = schema
                    .create(FeedbackReportsDataDb.class.getSimpleName())
                    .addField("reportType", String.class)
                    .addField("numberOfReports", int.class);

            RealmObjectSchema spamInfoDbSchema = schema
                    .create(SpamInfoDb.class.getSimpleName())
                    .addField("id", String.class)
                    .addPrimaryKey("id")
                    .addField("callerId", String.class)
                    .addField("level", String.class)
                    .addField("percentage", int.class)
                    .addField("mainReasonTitle", String.class)
                    .addField("mainReasonDescription", String.class)
                    .addField("searched", int.class)
                    .addField("called", int.class)
                    .addField("blocked", int.class)
                    .addRealmListField("numberOfFeedbackReports", feedbackReportsDataDbSchema);

            // This is the final step, so oldVersion is not incremented afterwards. It links the
            // existing CallerDb table to the new SpamInfoDb schema.
            schema
                    .get(CallerDb.class.getSimpleName())
                    .addRealmObjectField("spamInfoDb", spamInfoDbSchema);
        }
    }
}
