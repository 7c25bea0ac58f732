/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.selvimex.core.android.searchhistory.placeholder;

public class PlaceholderSearchHistory {
}
