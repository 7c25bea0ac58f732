/*
 * Routes Realm's per-class operations for eight model classes to the proxy class that matches each
 * one. The fixed set of model classes is what Realm is told to manage. Every dispatch method first
 * checks that the class belongs to that set, then runs an if/else chain of exact class comparisons
 * and ends with getMissingProxyClassException for anything unmatched. The chains cover creating
 * column metadata, the expected schema, stored table names, proxy construction, copying into a
 * Realm and detached copies. newInstance and the proxies share a per-thread object context, which
 * must be filled before a proxy is constructed and cleared afterwards.
 */
package io.realm;

import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.login.model.AdditionalInfo;
import com.selvimex.core.android.proposition.add.model.DraftTipDb;
import com.selvimex.core.android.proposition.details.model.ReportedEvents;
import com.selvimex.core.android.proposition.details.model.ReportedTips;
import com.selvimex.core.android.proposition.list.model.ui.TipDb;
import com.selvimex.core.android.routesearch.settings.AdvancedRouteSettings;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class SelvimexRealmModuleMediator extends RealmProxyMediator {

    /**
     * The model classes this mediator serves, shared by all instances; the dispatch chains below
     * cover the same eight classes.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // Initial capacity 8 matches the eight classes added below.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(8);
        set.add(ReportedTips.class);
        set.add(ReportedEvents.class);
        set.add(ReviewRealm.class);
        set.add(AdditionalInfo.class);
        set.add(AdvancedRouteSettings.class);
        set.add(TipDb.class);
        set.add(AccessToken.class);
        set.add(DraftTipDb.class);
        // Wrapped as unmodifiable so callers of getModelClasses cannot add or remove managed
        // classes.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Builds the column-index metadata for one model class from the live schema by delegating to
     * that class's proxy.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Rejects classes outside modelClasses before the comparisons run.
        checkClass(clazz);

        if (clazz.equals(ReportedTips.class)) {
            return ReportedTipsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReportedEvents.class)) {
            return ReportedEventsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReviewRealm.class)) {
            return ReviewRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AdditionalInfo.class)) {
            return AdditionalInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AdvancedRouteSettings.class)) {
            return AdvancedRouteSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TipDb.class)) {
            return TipDbRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AccessToken.class)) {
            return AccessTokenRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DraftTipDb.class)) {
            return DraftTipDbRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only for a class that passed checkClass but has no branch above, so the chain
        // must gain a branch whenever a class is added to modelClasses.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * A new map is built on every call, with one expected schema per model class keyed by the
     * model class, not the proxy class.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(8);
        map.put(ReportedTips.class, ReportedTipsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ReportedEvents.class, ReportedEventsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ReviewRealm.class, ReviewRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AdditionalInfo.class, AdditionalInfoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AdvancedRouteSettings.class, AdvancedRouteSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(TipDb.class, TipDbRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AccessToken.class, AccessTokenRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DraftTipDb.class, DraftTipDbRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Returns the table name each class is stored under, which is not always the Java class name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ReportedTips.class)) {
            return "ReportedTips";
        } else if (clazz.equals(ReportedEvents.class)) {
            return "ReportedEvents";
        } else if (clazz.equals(ReviewRealm.class)) {
            // ReviewRealm is stored under the name "ReviewDb", so schema lookups for this class
            // must use that name.
            return "ReviewDb";
        } else if (clazz.equals(AdditionalInfo.class)) {
            return "AdditionalInfo";
        } else if (clazz.equals(AdvancedRouteSettings.class)) {
            return "AdvancedRouteSettings";
        } else if (clazz.equals(TipDb.class)) {
            return "TipDb";
        } else if (clazz.equals(AccessToken.class)) {
            return "AccessToken";
        } else if (clazz.equals(DraftTipDb.class)) {
            return "DraftTipDb";
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds a managed proxy for the given row. value must be a BaseRealm, because it is cast to
     * one when the context is filled.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object value, io.realm.internal.Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before any proxy is constructed, because the new proxy takes
            // its realm, row, column info and default-value flag from this per-thread context.
            objectContext.set((BaseRealm) value, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ReportedTips.class)) {
                return clazz.cast(new ReportedTipsRealmProxy());
            } else if (clazz.equals(ReportedEvents.class)) {
                return clazz.cast(new ReportedEventsRealmProxy());
            } else if (clazz.equals(ReviewRealm.class)) {
                return clazz.cast(new ReviewRealmProxy());
            } else if (clazz.equals(AdditionalInfo.class)) {
                return clazz.cast(new AdditionalInfoRealmProxy());
            } else if (clazz.equals(AdvancedRouteSettings.class)) {
                return clazz.cast(new AdvancedRouteSettingsRealmProxy());
            } else if (clazz.equals(TipDb.class)) {
                return clazz.cast(new TipDbRealmProxy());
            } else if (clazz.equals(AccessToken.class)) {
                return clazz.cast(new AccessTokenRealmProxy());
            } else if (clazz.equals(DraftTipDb.class)) {
                return clazz.cast(new DraftTipDbRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs even when checkClass or getMissingProxyClassException throws, so a stale row
            // never leaks into a later construction on this thread.
            objectContext.clear();
        }
    }

    /**
     * Always reports true; Realm uses this flag to know the model classes were set up to work with
     * their proxies.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Copies a model object into the given Realm, or updates an existing row when update is set,
     * by handing off to the proxy of its model class.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((newObject instanceof io.realm.internal.RealmObjectProxy) ? newObject.getClass().getSuperclass() : newObject.getClass());

        if (clazz.equals(ReportedTips.class)) {
            // Each branch fetches its typed column info from the Realm's schema and casts it to
            // the proxy's own ColumnInfo subclass before delegating.
            return clazz.cast(ReportedTipsRealmProxy.copyOrUpdate(realm, (ReportedTipsRealmProxy.ReportedTipsColumnInfo) realm.getSchema().getColumnInfo(ReportedTips.class), (ReportedTips) newObject, update, cache, flags));
        } else if (clazz.equals(ReportedEvents.class)) {
            return clazz.cast(ReportedEventsRealmProxy.copyOrUpdate(realm, (ReportedEventsRealmProxy.ReportedEventsColumnInfo) realm.getSchema().getColumnInfo(ReportedEvents.class), (ReportedEvents) newObject, update, cache, flags));
        } else if (clazz.equals(ReviewRealm.class)) {
            return clazz.cast(ReviewRealmProxy.copyOrUpdate(realm, (ReviewRealmProxy.ReviewRealmColumnInfo) realm.getSchema().getColumnInfo(ReviewRealm.class), (ReviewRealm) newObject, update, cache, flags));
        } else if (clazz.equals(AdditionalInfo.class)) {
            return clazz.cast(AdditionalInfoRealmProxy.copyOrUpdate(realm, (AdditionalInfoRealmProxy.AdditionalInfoColumnInfo) realm.getSchema().getColumnInfo(AdditionalInfo.class), (AdditionalInfo) newObject, update, cache, flags));
        } else if (clazz.equals(AdvancedRouteSettings.class)) {
            return clazz.cast(AdvancedRouteSettingsRealmProxy.copyOrUpdate(realm, (AdvancedRouteSettingsRealmProxy.AdvancedRouteSettingsColumnInfo) realm.getSchema().getColumnInfo(AdvancedRouteSettings.class), (AdvancedRouteSettings) newObject, update, cache, flags));
        } else if (clazz.equals(TipDb.class)) {
            return clazz.cast(TipDbRealmProxy.copyOrUpdate(realm, (TipDbRealmProxy.TipDbColumnInfo) realm.getSchema().getColumnInfo(TipDb.class), (TipDb) newObject, update, cache, flags));
        } else if (clazz.equals(AccessToken.class)) {
            return clazz.cast(AccessTokenRealmProxy.copyOrUpdate(realm, (AccessTokenRealmProxy.AccessTokenColumnInfo) realm.getSchema().getColumnInfo(AccessToken.class), (AccessToken) newObject, update, cache, flags));
        } else if (clazz.equals(DraftTipDb.class)) {
            return clazz.cast(DraftTipDbRealmProxy.copyOrUpdate(realm, (DraftTipDbRealmProxy.DraftTipDbColumnInfo) realm.getSchema().getColumnInfo(DraftTipDb.class), (DraftTipDb) newObject, update, cache, flags));
        }
        // An object whose class, after proxy unwrapping, matches none of the eight branches ends
        // here.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object, following links only down to maxDepth.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Managed objects are always generated proxies, so the model class is the superclass
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(ReportedTips.class)) {
            // The copy always starts at depth 0, so a negative maxDepth makes the proxy return
            // null at once.
            return clazz.cast(ReportedTipsRealmProxy.createDetachedCopy((ReportedTips) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ReportedEvents.class)) {
            return clazz.cast(ReportedEventsRealmProxy.createDetachedCopy((ReportedEvents) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ReviewRealm.class)) {
            return clazz.cast(ReviewRealmProxy.createDetachedCopy((ReviewRealm) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AdditionalInfo.class)) {
            return clazz.cast(AdditionalInfoRealmProxy.createDetachedCopy((AdditionalInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AdvancedRouteSettings.class)) {
            return clazz.cast(AdvancedRouteSettingsRealmProxy.createDetachedCopy((AdvancedRouteSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(TipDb.class)) {
            return clazz.cast(TipDbRealmProxy.createDetachedCopy((TipDb) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AccessToken.class)) {
            return clazz.cast(AccessTokenRealmProxy.createDetachedCopy((AccessToken) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(DraftTipDb.class)) {
            return clazz.cast(DraftTipDbRealmProxy.createDetachedCopy((DraftTipDb) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

}
