package com.selvimex.core.android.abtest;

/**
 * Wraps the variant id string read from remote config; the id is fixed at construction.
 */
public class ABTestVariant {
	private final String id;

	public ABTestVariant(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return "ABTestVariant{" +
			   "id='" + id + '\'' +
			   '}';
	}
}
