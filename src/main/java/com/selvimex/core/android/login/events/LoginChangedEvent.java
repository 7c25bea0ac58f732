package com.selvimex.core.android.login.events;

/**
 * Posted when the user logs in or out.
 */
public class LoginChangedEvent {
}
