// Stand-in for the Realm database: a list field of a model object.
package io.realm;

import java.util.ArrayList;

/**
 * Realm's RealmList extends AbstractList, not ArrayList.
 */
public class RealmList<E> extends ArrayList<E> {
}
