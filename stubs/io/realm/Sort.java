// Stand-in for the Realm database: the order of a sorted result.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
