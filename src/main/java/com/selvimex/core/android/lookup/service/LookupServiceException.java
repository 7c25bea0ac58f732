/*
 * Unchecked exception that carries only a message. LookupService.onBind throws it whenever
 * something tries to bind.
 */
package com.selvimex.core.android.lookup.service;

public class LookupServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LookupServiceException(String detailMessage) {
		super(detailMessage);
	}

}
