/*
 * Empty class declaring no fields, constructors or methods of its own.
 */
package com.selvimex.core.android.api.log;

public class Placeholder {
}
