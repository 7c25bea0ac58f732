/*
 * Declares the Realm module that lists the model classes a Realm configured with it may hold: the
 * blocked caller, call-log and spam models.
 */
package com.selvimex.core.android.block.realmmodule;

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

import io.realm.annotations.RealmModule;

/**
 * Only the eleven classes named here are part of this module's schema. A new model class must be
 * added to this list before a Realm built from the module can store it.
 */
@RealmModule(
        classes = {BlockedCaller.class, CallerDb.class, CallDb.class, CallerAddressDb.class, CallerPhoneNumberDb.class, CallLogImportMetaDataDb.class, CallLogEntryDb.class, SpamReportDb.class, BlockReportDb.class, FeedbackReportsDataDb.class, SpamInfoDb.class}
)
public class BlockCallerModule {
}
