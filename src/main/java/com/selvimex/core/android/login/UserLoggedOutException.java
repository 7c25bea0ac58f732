/*
 * Unchecked exception with a fixed message; LoginSubscriber detects it as an error's cause.
 */
package com.selvimex.core.android.login;

public class UserLoggedOutException extends RuntimeException {
    public UserLoggedOutException() {
        super("User logged out!");
    }

}
