/*
 * Unchecked wrapper whose message names the class of the component and gives the cause's message;
 * both the context and the cause must be non-null.
 */
package com.selvimex.core.android.lookup.service;

import android.content.Context;

/**
 * A contact that a lookup component was started with can't be read.
 */
public class ContactLookupException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ContactLookupException(Context context, Exception cause) {
		super(context.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
	}
}
