/*
 * Offers an upload method for image files and a checked exception for a missing user access token.
 */
package com.selvimex.core.android.tips;

import android.net.Uri;

import java.io.File;

public class TipsImageRepository {

    public void upload(File file) {
        Uri.fromFile(file);
        String message = "uploading image " + file.getPath();
    }

    /**
     * This is an inner class, so creating it requires a repository instance.
     */
    public class MissingUserTokenException extends Exception {
        @Override
        public String getMessage() {
            return "There is no AccessToken for user in Realm database";
        }
    }

}
