/*
 * One-method contract: an implementer reports an int through count().
 */
package com.selvimex.core.android.map;

public interface Countable {
    int count();
}
