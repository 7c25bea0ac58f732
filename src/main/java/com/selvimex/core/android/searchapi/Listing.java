/*
 * Marker interface with no members; implementers supply nothing.
 */
package com.selvimex.core.android.searchapi;

public interface Listing {
}
