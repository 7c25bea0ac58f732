/*
 * Declares no methods. SpamServiceGenerator creates its implementation through the adapter
 * builder.
 */
package com.selvimex.core.android.lookup.spam.rest;

public interface ISpamService {
}
