/*
 * Declares a Realm schema module listing the persisted model classes that belong together in one
 * store: company detail parts such as opening hours, addresses, phone numbers, locations,
 * partners, links, videos and ratings, plus social hub image data and its UI objects. A Realm
 * configuration built with this module contains only these classes, not the classes of
 * SelvimexRealmModule.
 */
package com.selvimex.core.android.settings.realmmodule;

import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumberRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.YoutubeVideoRealm;
import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialData;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImage;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageCollectionUI;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageUI;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ExternalRatingRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;

import io.realm.annotations.RealmModule;

/**
 * Only the classes listed here are in this module's schema. A new model class meant for this store
 * must be added to the list, or it is not part of the schema this module defines.
 */
@RealmModule(classes = {CompanyDetailRealm.class,
        DaySpanPersistedRealm.class,
        KliEntryRealm.class,
        LabeledLinkRealm.class,
        OpeningHoursPersistedRealm.class,
        PartnerRatingRealm.class,
        ExternalRatingRealm.class,
        PartnerRealm.class,
        AddressRealm.class,
        PhoneNumberRealm.class,
        LocationRealm.class,
        SocialHubImage.class,
        ProductAttributeFileRealm.class,
        RealmString.class,
        SocialHubImageResponse.class,
        SocialData.class,
        SHImageCollectionUI.class,
        SHImageUI.class,
        YoutubeVideoRealm.class
})
public class SelvimexCacheRealmModule {
}
