/*
 * Declares a checked exception type that adds no fields, constructors or methods.
 */
package com.selvimex.core.android.logging;

public class MissingSettingsException extends Exception {
}
