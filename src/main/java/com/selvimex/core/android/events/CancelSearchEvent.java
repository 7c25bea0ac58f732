/*
 * Empty class with no fields or methods, used only as a type.
 */
package com.selvimex.core.android.events;

public class CancelSearchEvent {
}
