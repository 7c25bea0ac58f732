/*
 * Binds the SpamReportDb model to one row of its table, so every field read and write goes through
 * that row instead of Java fields. The static methods insert new rows, update rows matched by the
 * spamReportId primary key, and build unmanaged copies. copyOrUpdate picks between update and
 * insert. Construction depends on a per-thread object context that callers fill and clear around
 * `new`. realm$injectObjectContext moves that context into proxyState and columnInfo, and every
 * accessor then relies on them. SpamReportDbColumnInfo holds the column indices used by all reads
 * and writes.
 */
package io.realm;

import com.selvimex.core.android.lookup.spam.model.SpamReportDb;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class SpamReportDbRealmProxy extends SpamReportDb
    implements io.realm.internal.RealmObjectProxy, SpamReportDbRealmProxyInterface {

    /**
     * The expected schema is built once when the class loads, and every call to
     * getExpectedObjectSchemaInfo returns this same object.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column indices that all getters and setters use. It is set from the object
     * context, not passed to the constructor.
     */
    private SpamReportDbColumnInfo columnInfo;
    /**
     * Holds the realm and row this instance is bound to. It is null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<SpamReportDb> proxyState;

    /**
     * Calls proxyState without creating it, so proxyState must already be set from the object
     * context before this body runs. Ending construction switches the setters from default-value
     * handling to normal writes.
     */
    SpamReportDbRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Adds a new row holding the object's three string fields and returns a managed proxy for it.
     * The update flag is accepted here but not read.
     */
    public static SpamReportDb insert(Realm realm,
                                      SpamReportDbColumnInfo columnInfo,
                                      SpamReportDb object,
                                      boolean update,
                                      Map<RealmModel, io.realm.internal.RealmObjectProxy> cache,
                                      Set<ImportFlag> ignoreFields) {
        // If this unmanaged object was already copied earlier in the same operation, the earlier
        // proxy is returned instead of a second row.
        io.realm.internal.RealmObjectProxy proxy = cache.get(object);
        if (proxy != null) {
            return (SpamReportDb) proxy;
        }

        Table table = realm.getTable(SpamReportDb.class);
        // maxColumnIndex sizes the builder. Fields named in ignoreFields are handled by the
        // builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, ignoreFields);

        builder.addString(columnInfo.spamReportIdIndex, object.realmGet$spamReportId());
        builder.addString(columnInfo.reportTypeIndex, object.realmGet$reportType());
        builder.addString(columnInfo.callerIdIndex, object.realmGet$callerId());
        // The row is created first, then wrapped in a proxy bound to it.
        SpamReportDbRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Caching the new proxy lets later references to the same source object reuse this row.
        cache.put(object, realmObject);

        return realmObject;
    }

    /**
     * Returns a managed SpamReportDb for object. It may return object unchanged, return a cached
     * proxy, update the row with the same primary key, or insert a new row.
     */
    public static SpamReportDb copyOrUpdate(Realm realm,
                                            SpamReportDbColumnInfo columnInfo,
                                            SpamReportDb object,
                                            boolean update,
                                            Map<RealmModel, io.realm.internal.RealmObjectProxy> cache,
                                            Set<ImportFlag> ignoreFields) {
        if (object instanceof io.realm.internal.RealmObjectProxy) {
            io.realm.internal.RealmObjectProxy existingProxy = (io.realm.internal.RealmObjectProxy) object;
            // Only proxies that are already bound to a realm take this shortcut; other objects
            // fall through to the copy logic.
            if (existingProxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm realm$temp = existingProxy.realmGet$proxyState().getRealm$realm();
                // Objects from a realm opened on another thread are rejected, even when both
                // realms share the same file path.
                if (realm$temp.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already stored in the same realm file is returned as is, with nothing
                // written.
                if (realm$temp.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        // A source object already handled earlier in this operation returns its earlier result, so
        // no row is written twice.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SpamReportDb) cachedRealmObject;
        }

        SpamReportDb realmObject = null;
        // canUpdate starts as update and is cleared when no row with the same key exists. That way
        // update=true with a new key still inserts.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SpamReportDb.class);
            long pkColumnIndex = columnInfo.spamReportIdIndex;
            String value = object.realmGet$spamReportId();
            long rowIndex = Table.NO_MATCH;
            // A null primary key is looked up with findFirstNull, so one row with a null
            // spamReportId can be found and updated.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // With no matching row the method falls back to insert. For example, update=true and
            // spamReportId "x" with no "x" row gives a new row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context must hold the found row while the proxy is constructed, because
                    // the constructor gets its row only from there. The finally clears it even if
                    // construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new SpamReportDbRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row and returns the proxy bound to it. insert returns a
        // proxy for a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, ignoreFields) : insert(realm, columnInfo, object, update, cache, ignoreFields);
    }

    public static SpamReportDbColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SpamReportDbColumnInfo(schemaInfo);
    }

    /**
     * Copies fields into a new plain SpamReportDb. The cache maps each managed object to its copy
     * and the smallest depth it was reached at.
     */
    public static SpamReportDb createDetachedCopy(SpamReportDb realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, the result is null. For example, maxDepth -1 with
        // currentDepth 0 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SpamReportDb unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SpamReportDb();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a smaller depth is returned as is. For
            // example, cached at minDepth 1 and reached again at depth 2, the copy is reused.
            if (currentDepth >= cachedObject.minDepth) {
                return (SpamReportDb) cachedObject.object;
            }
            unmanagedObject = (SpamReportDb) cachedObject.object;
            // Reached at a smaller depth than before, for example depth 0 after 1: the existing
            // copy is filled again and its minDepth lowered to 0.
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$spamReportId(realmObject.realmGet$spamReportId());
        unmanagedObject.realmSet$reportType(realmObject.realmGet$reportType());
        unmanagedObject.realmSet$callerId(realmObject.realmGet$callerId());
        return unmanagedObject;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments are the class name "SpamReportDb", three persisted properties and zero
        // computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SpamReportDb", 3, 0);
        // spamReportId is marked as primary key and indexed but not required, so null is a
        // permitted key value, matching the findFirstNull lookup above.
        builder.addPersistedProperty("spamReportId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("reportType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("callerId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Builds a proxy for a row that was just created. The context is filled right before `new` and
     * cleared right after, because the constructor reads it.
     */
    private static SpamReportDbRealmProxy newProxyInstance(io.realm.BaseRealm realm, io.realm.internal.Row row) {
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SpamReportDb.class), false, Collections.emptyList());
        SpamReportDbRealmProxy obj = new SpamReportDbRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes all three fields of newObject over the row that realmObject is bound to, and returns
     * realmObject.
     */
    static SpamReportDb update(Realm realm,
                               SpamReportDbColumnInfo columnInfo,
                               SpamReportDb realmObject,
                               SpamReportDb newObject,
                               Map<RealmModel, io.realm.internal.RealmObjectProxy> cache,
                               Set<ImportFlag> ignoreFields) {
        Table table = realm.getTable(SpamReportDb.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, ignoreFields);
        builder.addString(columnInfo.spamReportIdIndex, newObject.realmGet$spamReportId());
        builder.addString(columnInfo.reportTypeIndex, newObject.realmGet$reportType());
        builder.addString(columnInfo.callerIdIndex, newObject.realmGet$callerId());

        // The primary key is written along with the other fields, which is possible because the
        // builder, not realmSet$spamReportId, does the write.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Two proxies are equal when they share a realm path, table name and row index. Field values
     * are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Needs the exact proxy class, so an unmanaged SpamReportDb is never equal to a proxy.
        if (SpamReportDbRealmProxy.class != o.getClass()) return false;
        SpamReportDbRealmProxy aSpamReportDb = (SpamReportDbRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSpamReportDb.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSpamReportDb.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aSpamReportDb.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Combines the same three values that equals compares, using 17 as the seed and 31 as the
     * multiplier. The long row index is folded into an int: for rowIndex 5, (5 ^ (5 >>> 32)) is 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Copies the per-thread object context into this instance. It must run before the constructor
     * body, which already uses proxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns at once after the first call, so a second call cannot rebind an existing proxy
        // to another row.
        if (proxyState != null) {
            return;
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        columnInfo = (SpamReportDbColumnInfo) objectContext.getColumnInfo();
        proxyState = new ProxyState<SpamReportDb>(this);
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$spamReportId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.spamReportIdIndex);
    }

    @Override
    public void realmSet$spamReportId(String value) {
        // During construction the call is ignored, because the key has already been written to the
        // row.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Once built, any attempt to change the key throws, after first checking that the realm is
        // still usable.
        throw new io.realm.exceptions.RealmException("Primary key field 'spamReportId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$reportType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.reportTypeIndex);
    }

    /**
     * During construction the value counts as a default: it is written only when defaults are
     * accepted, and then straight through the table.
     */
    @Override
    public void realmSet$reportType(String value) {
        if (proxyState.isUnderConstruction()) {
            // Defaults are ignored when the context says not to accept them, so field initializers
            // cannot overwrite values being copied in.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                // The final true marks the write as a default value.
                row.getTable().setNull(columnInfo.reportTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.reportTypeIndex, row.getIndex(), value, true);
            }
        } else {
            // After construction, writes go to the row directly, and null clears the column.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.reportTypeIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.reportTypeIndex, value);
            }
        }
    }

    @Override
    public String realmGet$callerId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.callerIdIndex);
    }

    /**
     * Handles callerId the same way realmSet$reportType handles reportType: defaults during
     * construction, normal writes afterwards.
     */
    @Override
    public void realmSet$callerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.callerIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.callerIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.callerIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.callerIdIndex, value);
            }
        }
    }

    /**
     * Prints each field as {name:value} inside "SpamReportDb = proxy[...]", with "null" for
     * missing values.
     */
    @Override
    public String toString() {
        // An invalid object is reported without touching its row, because the getters would fail
        // their validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SpamReportDb = proxy[");
        stringBuilder.append("{spamReportId:");
        stringBuilder.append(realmGet$spamReportId() != null ? realmGet$spamReportId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reportType:");
        stringBuilder.append(realmGet$reportType() != null ? realmGet$reportType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{callerId:");
        stringBuilder.append(realmGet$callerId() != null ? realmGet$callerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Holds column indices resolved from the live schema by property name, so reads and writes do
     * not depend on a fixed column order.
     */
    static final class SpamReportDbColumnInfo extends io.realm.internal.ColumnInfo {

        /**
         * maxColumnIndex is passed to OsObjectBuilder in insert and update to size each new
         * builder.
         */
        long maxColumnIndex;
        long spamReportIdIndex;
        long reportTypeIndex;
        long callerIdIndex;

        SpamReportDbColumnInfo(OsSchemaInfo schemaInfo) {
            // Space is reserved for the three columns registered below.
            super(3);
            // Looks up the object schema by the stored name "SpamReportDb", which must match the
            // name given to the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SpamReportDb");
            this.spamReportIdIndex = addColumnDetails("spamReportId", "spamReportId", objectSchemaInfo);
            this.reportTypeIndex = addColumnDetails("reportType", "reportType", objectSchemaInfo);
            this.callerIdIndex = addColumnDetails("callerId", "callerId", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every index from one column-info object to another. Both must be
         * SpamReportDbColumnInfo instances or the casts throw.
         */
        @Override
        protected final void copy(final io.realm.internal.ColumnInfo rawSrc, final io.realm.internal.ColumnInfo rawDst) {
            final SpamReportDbColumnInfo src = (SpamReportDbColumnInfo) rawSrc;
            final SpamReportDbColumnInfo dst = (SpamReportDbColumnInfo) rawDst;
            dst.spamReportIdIndex = src.spamReportIdIndex;
            dst.reportTypeIndex = src.reportTypeIndex;
            dst.callerIdIndex = src.callerIdIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }
}
