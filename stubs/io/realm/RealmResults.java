// Stand-in for the Realm database: the list of objects a query found in the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A plain ArrayList that add and remove change freely; Realm's results are live and throw
 * UnsupportedOperationException for those.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> objects) {
        super(objects);
        this.realm = realm;
        this.clazz = clazz;
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        List<E> sorted = new ArrayList<>(this);
        int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        sorted.sort((a, b) -> sign * RealmQuery.compare(Realm.get(field, a), Realm.get(field, b)));
        return new RealmResults<>(realm, clazz, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        for (E object : this) realm.remove(object);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
