/*
 * Checked exception that AppFeatureAggregator uses to signal its feature list is exhausted.
 */
package com.selvimex.core.android.emma;

public class NoMoreAppFeatures  extends Exception {
	private static final long serialVersionUID = 1L;
}
