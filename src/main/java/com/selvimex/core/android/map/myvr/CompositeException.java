/*
 * Declares a checked exception that adds no fields or methods of its own.
 */
package com.selvimex.core.android.map.myvr;

public class CompositeException extends Exception {
}
