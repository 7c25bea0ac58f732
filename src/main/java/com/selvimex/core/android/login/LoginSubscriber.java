/*
 * Base Rx subscriber for login calls that routes each error to one of two callbacks. An error
 * whose cause is UserLoggedOutException goes to onUserLoggedOut. Otherwise onLoginError receives
 * the body of a Retrofit 400 response, or null, and every error is logged afterwards.
 */
package com.selvimex.core.android.login;

import com.selvimex.core.android.util.log.CoreLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.RetrofitError;

import rx.Subscriber;


public abstract class LoginSubscriber<T> extends Subscriber<T> {
    public static final String TAG = "com.selvimex.core.android.login.a";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only the cause is checked, so a UserLoggedOutException passed in directly falls through
        // to the other branches.
        if (e.getCause() instanceof UserLoggedOutException) {
            onUserLoggedOut();
        } else if (e instanceof RetrofitError) {
            final String errorBody = readErrorBody((RetrofitError) e);
            onLoginError(errorBody);
        } else {
            onLoginError(null);
        }
        CoreLog.logException(TAG, e);
    }

    @Override
    public void onNext(T k) {
    }

    private String readErrorBody(RetrofitError e) {
        // No response or any status other than 400 gives null. Body lines are joined without
        // newlines, and a read failure returns what was read so far.
        if (e.getResponse() == null || e.getResponse().getStatus() != 400) {
            return null;
        }

        BufferedReader reader;
        String output = "";

        try {
            // read the response body frm the supplied input stream
            reader = new BufferedReader(new InputStreamReader(e.getResponse().getBody().in()));

            for (String line; (line = reader.readLine()) != null; ) {
                output += line;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return output;
    }

    protected abstract void onLoginError(String errorBody);
    protected abstract void onUserLoggedOut();
}
