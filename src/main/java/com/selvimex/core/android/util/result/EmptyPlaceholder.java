/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.selvimex.core.android.util.result;

public class EmptyPlaceholder {}
