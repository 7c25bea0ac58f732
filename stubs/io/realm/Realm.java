// Stand-in for the Realm database: a small in-memory replacement of the API this app calls.
// Each configuration name has its own store; objects are plain Java objects read by reflection.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    /** The app's files folder, where a configuration's store lies unless it names another. */
    static java.io.File filesDir;

    private final RealmConfiguration configuration;
    final Map<Class<?>, List<Object>> tables;
    /** Undo steps of the open transaction, or null outside a transaction. */
    private List<Runnable> undo;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Class<?>, List<Object>> store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.getPath(), store);
            }
            tables = store;
        }
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Every call builds a new instance, unlike Realm, which hands back one cached,
        // reference-counted instance per thread and configuration.
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (undo != null) throw new IllegalStateException("The Realm is already in a write transaction");
        undo = new ArrayList<>();
    }

    public void commitTransaction() {
        if (undo == null) throw new IllegalStateException("Not in a write transaction");
        undo = null;
    }

    public void cancelTransaction() {
        if (undo == null) throw new IllegalStateException("Not in a write transaction");
        // Only objects added or removed during the transaction are put back; field values changed
        // on stored objects stay changed, whereas Realm also rolls back changed fields.
        for (int i = undo.size() - 1; i >= 0; i--) undo.get(i).run();
        undo = null;
    }

    public boolean isInTransaction() {
        return undo != null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
    }

    /** Runs the transaction at once on its own instance, then calls back. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
            Transaction.OnError onError) {
        // Realm runs the work on a background thread and returns a RealmAsyncTask; here the
        // caller's thread runs it, nothing is returned, and the callback has run before this
        // method returns.
        Realm realm = getInstance(configuration);
        try {
            realm.executeTransaction(transaction);
        } catch (RuntimeException e) {
            realm.close();
            if (onError != null) onError.onError(e);
            return;
        }
        realm.close();
        if (onSuccess != null) onSuccess.onSuccess();
    }

    public void close() {
        if (undo != null) cancelTransaction();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Realm throws a RealmException when the class has a primary key and this overload is used;
     * this stub creates the object anyway, with the key field left at its Java default.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        // The object handed back is the stored plain object itself, so its setters work outside a
        // transaction, where a managed Realm object throws IllegalStateException.
        E object = newInstance(clazz);
        for (Field f : fields(clazz)) {
            if (f.getType() == RealmList.class) set(f, object, new RealmList<>());
        }
        add(object);
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKey(clazz);
        if (key == null) throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
        if (find(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = createObject(clazz);
        set(key, object, primaryKeyValue);
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        return copy(object, new IdentityHashMap<>(), true, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        return copy(object, new IdentityHashMap<>(), true, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) result.add(copyToRealmOrUpdate(object));
        return result;
    }

    /** Returns a detached deep copy. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Realm throws IllegalArgumentException for an object it does not manage and checks that
        // the instance is open; this copies any object, whether stored or not, even after close.
        return copy(object, new IdentityHashMap<>(), false, false);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> seen = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        for (E object : objects) result.add(copy(object, seen, false, false));
        return result;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        for (Object object : snapshot(clazz)) remove(object);
    }

    // ---- store ----

    List<Object> snapshot(Class<?> clazz) {
        synchronized (tables) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }
    }

    private void add(Object object) {
        synchronized (tables) {
            List<Object> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            table.add(object);
        }
        undo.add(() -> removeFromTable(object));
    }

    void remove(Object object) {
        if (removeFromTable(object)) undo.add(() -> {
            synchronized (tables) {
                tables.get(object.getClass()).add(object);
            }
        });
    }

    private boolean removeFromTable(Object object) {
        synchronized (tables) {
            List<Object> table = tables.get(object.getClass());
            return table != null && table.removeIf(o -> o == object);
        }
    }

    private boolean contains(Object object) {
        synchronized (tables) {
            List<Object> table = tables.get(object.getClass());
            if (table != null) for (Object o : table) if (o == object) return true;
            return false;
        }
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        for (Object o : snapshot(clazz)) {
            if (RealmQuery.compare(get(key, o), value) == 0) return o;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E source, Map<Object, Object> seen, boolean store, boolean update) {
        if (source == null) return null;
        if (seen.containsKey(source)) return (E) seen.get(source);
        if (store && contains(source)) return source;
        Class<?> clazz = source.getClass();
        Field key = store ? primaryKey(clazz) : null;
        Object existing = key == null ? null : find(clazz, key, get(key, source));
        if (existing != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(key, source));
        }
        Object target = existing != null ? existing : newInstance(clazz);
        seen.put(source, target);
        for (Field f : fields(clazz)) {
            Object value = get(f, source);
            if (value instanceof RealmModel) {
                value = copy(value, seen, store, update);
            } else if (value instanceof RealmList || (value == null && store && f.getType() == RealmList.class)) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object e : (List<Object>) value) list.add(e instanceof RealmModel ? copy(e, seen, store, update) : e);
                }
                value = list;
            }
            set(f, target, value);
        }
        if (store && existing == null) add(target);
        return (E) target;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    void checkWrite() {
        checkOpen();
        if (undo == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- reflection ----

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    /** Finds a field by its Java name or by its {@link RealmField} name. */
    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            RealmField alias = f.getAnnotation(RealmField.class);
            if (f.getName().equals(name) || (alias != null && name.equals(alias.name()))) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object object, Object value) {
        Class<?> type = f.getType();
        if (value instanceof Number && type != value.getClass()) {
            Number n = (Number) value;
            if (type == long.class || type == Long.class) value = n.longValue();
            else if (type == int.class || type == Integer.class) value = n.intValue();
            else if (type == short.class || type == Short.class) value = n.shortValue();
            else if (type == double.class || type == Double.class) value = n.doubleValue();
            else if (type == float.class || type == Float.class) value = n.floatValue();
        }
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}
