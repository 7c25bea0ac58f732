/*
 * Abstract, so only subclasses are created; it holds just the link string href.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

/**
 * A cover image link of a company.
 */
public abstract class AbstractCoverEntity {
	private String href;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
