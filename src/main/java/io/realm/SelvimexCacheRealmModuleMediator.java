/*
 * Routes Realm's generic per-object operations to class-specific code for a fixed set of nineteen
 * cache model classes. The operations are copying objects into a Realm, building column metadata,
 * making detached copies, describing the expected schema, naming classes and instantiating objects
 * for a row. Five of the methods are chains of exact class comparisons in one shared order, and
 * any class outside the set ends in the exception from getMissingProxyClassException. Shared state
 * is limited to the immutable MODEL_CLASSES set, built once in the static initializer, and the
 * thread-local object context that newInstance sets and clears around each construction. The class
 * list appears in seven places (the set, the schema map and five chains), so adding or removing a
 * model class means editing all seven together.
 */
package io.realm;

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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.RealmProxyMediator;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declared as a Realm module and as a RealmProxyMediator, it overrides the base mediator's
 * per-class hooks with hard-coded dispatch and adds no fields beyond MODEL_CLASSES.
 */
@RealmModule
class SelvimexCacheRealmModuleMediator extends RealmProxyMediator {

    /**
     * Must hold exactly the classes handled by every dispatch chain below. A class listed here but
     * missing from a chain would be reported as supported, yet would reach
     * getMissingProxyClassException when used.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 19 rounds up to a table of 32 buckets, and the default 0.75 load
        // factor gives a resize threshold of 24. The 19 adds below therefore never trigger a
        // rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(19);
        modelClasses.add(SHImageCollectionUI.class);
        modelClasses.add(ExternalRatingRealm.class);
        modelClasses.add(KliEntryRealm.class);
        modelClasses.add(OpeningHoursPersistedRealm.class);
        modelClasses.add(PartnerRatingRealm.class);
        modelClasses.add(PartnerRealm.class);
        modelClasses.add(SHImageUI.class);
        modelClasses.add(SocialData.class);
        modelClasses.add(LabeledLinkRealm.class);
        modelClasses.add(SocialHubImageResponse.class);
        modelClasses.add(PhoneNumberRealm.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(CompanyDetailRealm.class);
        modelClasses.add(LocationRealm.class);
        modelClasses.add(ProductAttributeFileRealm.class);
        modelClasses.add(YoutubeVideoRealm.class);
        modelClasses.add(DaySpanPersistedRealm.class);
        modelClasses.add(SocialHubImage.class);
        modelClasses.add(AddressRealm.class);
        // Wrapping the set lets getModelClasses hand out the one shared instance. Any caller that
        // tries to add or remove a class gets UnsupportedOperationException instead of changing
        // the mediator's view of the schema.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Each branch looks up the class's ColumnInfo from realm's schema at call time, then passes
     * obj, update, cache and flags on unchanged. The raw Class variable makes clazz.cast return
     * Object, so the unchecked (E) cast, and the suppression above, are needed to give back the
     * caller's type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are proxy subclasses, so resolve them to their model class
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // equals matches only the exact resolved class. An unmanaged subclass of a model class
        // resolves to itself, matches no branch and falls through to the exception at the end.
        if (clazz.equals(SHImageCollectionUI.class)) {
            // The called method names differ for SHImageCollectionUI, SHImageUI and
            // CompanyDetailRealm (lower-case b, c, d, f) from those of the other sixteen classes
            // (B, D, E, H), consistently in every chain. A new branch must copy the calls of a
            // class in the matching group, not simply those of the branch next to it.
            return (E) clazz.cast(f3.b(realm, (f3.a) realm.getSchema().getColumnInfo(SHImageCollectionUI.class), (SHImageCollectionUI) obj, update, cache, flags));
        } else if (clazz.equals(ExternalRatingRealm.class)) {
            return (E) clazz.cast(j3.B(realm, (j3.a) realm.getSchema().getColumnInfo(ExternalRatingRealm.class), (ExternalRatingRealm) obj, update, cache, flags));
        } else if (clazz.equals(KliEntryRealm.class)) {
            return (E) clazz.cast(h2.B(realm, (h2.a) realm.getSchema().getColumnInfo(KliEntryRealm.class), (KliEntryRealm) obj, update, cache, flags));
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return (E) clazz.cast(n2.B(realm, (n2.a) realm.getSchema().getColumnInfo(OpeningHoursPersistedRealm.class), (OpeningHoursPersistedRealm) obj, update, cache, flags));
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return (E) clazz.cast(l3.B(realm, (l3.a) realm.getSchema().getColumnInfo(PartnerRatingRealm.class), (PartnerRatingRealm) obj, update, cache, flags));
        } else if (clazz.equals(PartnerRealm.class)) {
            return (E) clazz.cast(p2.B(realm, (p2.a) realm.getSchema().getColumnInfo(PartnerRealm.class), (PartnerRealm) obj, update, cache, flags));
        } else if (clazz.equals(SHImageUI.class)) {
            return (E) clazz.cast(h3.b(realm, (h3.a) realm.getSchema().getColumnInfo(SHImageUI.class), (SHImageUI) obj, update, cache, flags));
        } else if (clazz.equals(SocialData.class)) {
            return (E) clazz.cast(z2.B(realm, (z2.a) realm.getSchema().getColumnInfo(SocialData.class), (SocialData) obj, update, cache, flags));
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return (E) clazz.cast(j2.B(realm, (j2.a) realm.getSchema().getColumnInfo(LabeledLinkRealm.class), (LabeledLinkRealm) obj, update, cache, flags));
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return (E) clazz.cast(d3.B(realm, (d3.a) realm.getSchema().getColumnInfo(SocialHubImageResponse.class), (SocialHubImageResponse) obj, update, cache, flags));
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return (E) clazz.cast(r2.B(realm, (r2.a) realm.getSchema().getColumnInfo(PhoneNumberRealm.class), (PhoneNumberRealm) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            return (E) clazz.cast(x2.B(realm, (x2.a) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return (E) clazz.cast(d2.b(realm, (d2.a) realm.getSchema().getColumnInfo(CompanyDetailRealm.class), (CompanyDetailRealm) obj, update, cache, flags));
        } else if (clazz.equals(LocationRealm.class)) {
            return (E) clazz.cast(l2.B(realm, (l2.a) realm.getSchema().getColumnInfo(LocationRealm.class), (LocationRealm) obj, update, cache, flags));
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return (E) clazz.cast(t2.B(realm, (t2.a) realm.getSchema().getColumnInfo(ProductAttributeFileRealm.class), (ProductAttributeFileRealm) obj, update, cache, flags));
        } else if (clazz.equals(YoutubeVideoRealm.class)) {
            return (E) clazz.cast(v2.B(realm, (v2.a) realm.getSchema().getColumnInfo(YoutubeVideoRealm.class), (YoutubeVideoRealm) obj, update, cache, flags));
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return (E) clazz.cast(f2.B(realm, (f2.a) realm.getSchema().getColumnInfo(DaySpanPersistedRealm.class), (DaySpanPersistedRealm) obj, update, cache, flags));
        } else if (clazz.equals(SocialHubImage.class)) {
            return (E) clazz.cast(b3.B(realm, (b3.a) realm.getSchema().getColumnInfo(SocialHubImage.class), (SocialHubImage) obj, update, cache, flags));
        } else if (clazz.equals(AddressRealm.class)) {
            return (E) clazz.cast(b2.B(realm, (b2.a) realm.getSchema().getColumnInfo(AddressRealm.class), (AddressRealm) obj, update, cache, flags));
        } else {
            // No copy is attempted for an unlisted class; the exception comes from the inherited
            // getMissingProxyClassException and is thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Takes the class directly instead of an object, so no proxy-to-superclass resolution happens.
     * Callers must pass the model class itself, because passing a proxy class would match no
     * branch.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
                                                   OsSchemaInfo schemaInfo) {
        // The inherited guard runs before any branch is chosen. The final else still covers any
        // class that it lets through but that has no branch here.
        checkClass(clazz);

        if (clazz.equals(SHImageCollectionUI.class)) {
            return f3.c(schemaInfo);
        } else if (clazz.equals(ExternalRatingRealm.class)) {
            return j3.D(schemaInfo);
        } else if (clazz.equals(KliEntryRealm.class)) {
            return h2.D(schemaInfo);
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return n2.D(schemaInfo);
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return l3.D(schemaInfo);
        } else if (clazz.equals(PartnerRealm.class)) {
            return p2.D(schemaInfo);
        } else if (clazz.equals(SHImageUI.class)) {
            return h3.c(schemaInfo);
        } else if (clazz.equals(SocialData.class)) {
            return z2.D(schemaInfo);
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return j2.D(schemaInfo);
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return d3.D(schemaInfo);
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return r2.D(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return x2.D(schemaInfo);
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return d2.c(schemaInfo);
        } else if (clazz.equals(LocationRealm.class)) {
            return l2.D(schemaInfo);
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return t2.D(schemaInfo);
        } else if (clazz.equals(YoutubeVideoRealm.class)) {
            return v2.D(schemaInfo);
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return f2.D(schemaInfo);
        } else if (clazz.equals(SocialHubImage.class)) {
            return b3.D(schemaInfo);
        } else if (clazz.equals(AddressRealm.class)) {
            return b2.D(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The caller's cache map, keyed by RealmModel, is handed to whichever branch runs without
     * being replaced. The caller therefore keeps ownership of it and sees whatever entries the
     * copy adds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate, the superclass is taken unconditionally, so realmObject must be a
        // managed proxy whose direct superclass is the model class. For example, a proxy of
        // AddressRealm resolves to AddressRealm and reaches the last branch.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(SHImageCollectionUI.class)) {
            // Every branch starts at depth 0 for the object passed in and hands maxDepth on
            // unchanged, so the depth limit is counted from this object rather than from any
            // caller's position in a larger graph.
            return (E) clazz.cast(f3.d((SHImageCollectionUI) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ExternalRatingRealm.class)) {
            return (E) clazz.cast(j3.E((ExternalRatingRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KliEntryRealm.class)) {
            return (E) clazz.cast(h2.E((KliEntryRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return (E) clazz.cast(n2.E((OpeningHoursPersistedRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return (E) clazz.cast(l3.E((PartnerRatingRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PartnerRealm.class)) {
            return (E) clazz.cast(p2.E((PartnerRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SHImageUI.class)) {
            return (E) clazz.cast(h3.d((SHImageUI) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SocialData.class)) {
            return (E) clazz.cast(z2.E((SocialData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return (E) clazz.cast(j2.E((LabeledLinkRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return (E) clazz.cast(d3.E((SocialHubImageResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return (E) clazz.cast(r2.E((PhoneNumberRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return (E) clazz.cast(x2.E((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return (E) clazz.cast(d2.d((CompanyDetailRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocationRealm.class)) {
            return (E) clazz.cast(l2.E((LocationRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return (E) clazz.cast(t2.E((ProductAttributeFileRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(YoutubeVideoRealm.class)) {
            return (E) clazz.cast(v2.E((YoutubeVideoRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return (E) clazz.cast(f2.E((DaySpanPersistedRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SocialHubImage.class)) {
            return (E) clazz.cast(b3.E((SocialHubImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AddressRealm.class)) {
            return (E) clazz.cast(b2.E((AddressRealm) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a fresh HashMap on every call instead of caching it like MODEL_CLASSES, so each
     * caller gets its own mutable map. Its keys must stay the same nineteen classes as in the set.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES, so the nineteen puts stay under the threshold of 24 and never
        // resize the table.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(19);
        map.put(SHImageCollectionUI.class, f3.f());
        map.put(ExternalRatingRealm.class, j3.H());
        map.put(KliEntryRealm.class, h2.H());
        map.put(OpeningHoursPersistedRealm.class, n2.H());
        map.put(PartnerRatingRealm.class, l3.H());
        map.put(PartnerRealm.class, p2.H());
        map.put(SHImageUI.class, h3.f());
        map.put(SocialData.class, z2.H());
        map.put(LabeledLinkRealm.class, j2.H());
        map.put(SocialHubImageResponse.class, d3.H());
        map.put(PhoneNumberRealm.class, r2.H());
        map.put(RealmString.class, x2.H());
        map.put(CompanyDetailRealm.class, d2.f());
        map.put(LocationRealm.class, l2.H());
        map.put(ProductAttributeFileRealm.class, t2.H());
        map.put(YoutubeVideoRealm.class, v2.H());
        map.put(DaySpanPersistedRealm.class, f2.H());
        map.put(SocialHubImage.class, b3.H());
        map.put(AddressRealm.class, b2.H());
        return map;
    }

    /**
     * Returns the shared unmodifiable instance, not a copy, so every call yields the same object
     * and no call allocates.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * The names are string literals, not derived from clazz.getSimpleName(). Renaming a model
     * class leaves the returned name unchanged unless the literal in its branch is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(SHImageCollectionUI.class)) {
            return "SHImageCollectionUI";
        } else if (clazz.equals(ExternalRatingRealm.class)) {
            return "ExternalRatingRealm";
        } else if (clazz.equals(KliEntryRealm.class)) {
            return "KliEntryRealm";
        } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
            return "OpeningHoursPersistedRealm";
        } else if (clazz.equals(PartnerRatingRealm.class)) {
            return "PartnerRatingRealm";
        } else if (clazz.equals(PartnerRealm.class)) {
            return "PartnerRealm";
        } else if (clazz.equals(SHImageUI.class)) {
            return "SHImageUI";
        } else if (clazz.equals(SocialData.class)) {
            return "SocialData";
        } else if (clazz.equals(LabeledLinkRealm.class)) {
            return "LabeledLinkRealm";
        } else if (clazz.equals(SocialHubImageResponse.class)) {
            return "SocialHubImageResponse";
        } else if (clazz.equals(PhoneNumberRealm.class)) {
            return "PhoneNumberRealm";
        } else if (clazz.equals(RealmString.class)) {
            return "RealmString";
        } else if (clazz.equals(CompanyDetailRealm.class)) {
            return "CompanyDetailRealm";
        } else if (clazz.equals(LocationRealm.class)) {
            return "LocationRealm";
        } else if (clazz.equals(ProductAttributeFileRealm.class)) {
            return "ProductAttributeFileRealm";
        } else if (clazz.equals(YoutubeVideoRealm.class)) {
            return "YoutubeVideoRealm";
        } else if (clazz.equals(DaySpanPersistedRealm.class)) {
            return "DaySpanPersistedRealm";
        } else if (clazz.equals(SocialHubImage.class)) {
            return "SocialHubImage";
        } else if (clazz.equals(AddressRealm.class)) {
            return "AddressRealm";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {

        // The proxy constructors read their realm, row and column info from this thread-local context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The finally block clears the context on every exit, whether the method returns normally
        // or throws. That covers a failed cast of baseRealm, a rejection by checkClass, a failing
        // constructor or the missing-class exception.
        try {
            // Setting the context must come before the constructor call in every branch, or the
            // new object would start from whatever the thread-local held. The cast of baseRealm to
            // BaseRealm also happens inside the try, so a wrong argument type still leaves the
            // context cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check runs after the context is set, so a rejected class still passes through
            // the clear in finally.
            checkClass(clazz);

            if (clazz.equals(SHImageCollectionUI.class)) {
                // clazz.cast checks the new object against the requested class at run time. A
                // branch whose constructor did not produce a subtype of its model class would fail
                // here with ClassCastException rather than return a wrongly typed object.
                return clazz.cast(new f3());
            } else if (clazz.equals(ExternalRatingRealm.class)) {
                return clazz.cast(new j3());
            } else if (clazz.equals(KliEntryRealm.class)) {
                return clazz.cast(new h2());
            } else if (clazz.equals(OpeningHoursPersistedRealm.class)) {
                return clazz.cast(new n2());
            } else if (clazz.equals(PartnerRatingRealm.class)) {
                return clazz.cast(new l3());
            } else if (clazz.equals(PartnerRealm.class)) {
                return clazz.cast(new p2());
            } else if (clazz.equals(SHImageUI.class)) {
                return clazz.cast(new h3());
            } else if (clazz.equals(SocialData.class)) {
                return clazz.cast(new z2());
            } else if (clazz.equals(LabeledLinkRealm.class)) {
                return clazz.cast(new j2());
            } else if (clazz.equals(SocialHubImageResponse.class)) {
                return clazz.cast(new d3());
            } else if (clazz.equals(PhoneNumberRealm.class)) {
                return clazz.cast(new r2());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new x2());
            } else if (clazz.equals(CompanyDetailRealm.class)) {
                return clazz.cast(new d2());
            } else if (clazz.equals(LocationRealm.class)) {
                return clazz.cast(new l2());
            } else if (clazz.equals(ProductAttributeFileRealm.class)) {
                return clazz.cast(new t2());
            } else if (clazz.equals(YoutubeVideoRealm.class)) {
                return clazz.cast(new v2());
            } else if (clazz.equals(DaySpanPersistedRealm.class)) {
                return clazz.cast(new f2());
            } else if (clazz.equals(SocialHubImage.class)) {
                return clazz.cast(new b3());
            } else if (clazz.equals(AddressRealm.class)) {
                return clazz.cast(new b2());
            } else {
                // Reached only for a class that checkClass let through but that has no branch in
                // this chain. The context is still cleared by finally.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Without this clear, the thread-local would keep referring to the last BaseRealm, Row
            // and ColumnInfo after this method returns, and a later construction on the same
            // thread could pick them up.
            objectContext.clear();
        }
    }

    /**
     * Constant true, fixed for this class and independent of any argument, schema or state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
