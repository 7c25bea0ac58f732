/*
 * Empty type with no state; only its class identifies it.
 */
package com.selvimex.core.android.login.events;

public class LogoutEvent {
}
