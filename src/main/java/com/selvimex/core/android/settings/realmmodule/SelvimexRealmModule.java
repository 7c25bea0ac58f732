/*
 * Declares a separate Realm schema module for login tokens and extra info, reviews, advanced route
 * settings, draft and saved tips, and reported tips and events.
 */
package com.selvimex.core.android.settings.realmmodule;

import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.model.AdditionalInfo;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.details.model.ReportedEvents;
import com.selvimex.core.android.proposition.details.model.ReportedTips;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettings;

import io.realm.annotations.RealmModule;

/**
 * A configuration using this module sees only these eight classes.
 */
@RealmModule(classes = {AccessToken.class,
        AdditionalInfo.class,
        ReviewRealm.class,
        AdvancedRouteSettings.class,
        DraftTipDb.class,
        ReportedTips.class,
        TipDb.class,
        ReportedEvents.class
})
public class SelvimexRealmModule {

}
