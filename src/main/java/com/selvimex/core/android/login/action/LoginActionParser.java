/*
 * Maps an incoming URI to the LoginSource named by its path, returning NONE for a null URI, a path
 * shorter than two segments, or a key that fromKey does not recognise.
 */
package com.selvimex.core.android.login.action;

import android.net.Uri;

import java.util.List;

public class LoginActionParser {

    public LoginSource parse(Uri uri) {
        LoginSource loginSource = LoginSource.NONE;

        if (uri != null) {
            List<String> pathSegments = uri.getPathSegments();
            // The action identifier is the second path segment
            if (pathSegments.size() >= 2) {
                // For a path /login/propositions the segments are [login, propositions], so this
                // yields PROPOSITIONS.
                String actionIdentifier = pathSegments.get(1);
                try {
                    loginSource = LoginSource.fromKey(actionIdentifier);
                } catch (IllegalArgumentException e) {
                    // Unknown identifiers fall back to NONE
                    e.getMessage();
                }
            }
        }

        return loginSource;
    }
}
