/*
 * Empty module type, accepted by the component builder's module method.
 */
package com.selvimex.core.android.proposition.component;

public class PropositionModule {
}
