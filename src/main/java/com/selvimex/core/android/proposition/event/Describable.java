/*
 * Read-only text accessors (description, label and name), implemented here by TipText.
 */
package com.selvimex.core.android.proposition.event;

public interface Describable {

    String getDescription();

    String getLabel();

    String getName();
}
