/*
 * Creates an id by appending a random number below one billion to the current Unix time in
 * seconds, with no separator, so the id is all digits and its length can vary.
 */
package com.selvimex.core.android.banner;

import java.util.Random;

public class UniqueUserId {
    private final String userId;

    public UniqueUserId() {
        String currentTimeSeconds = "" + System.currentTimeMillis() / 1000L;
        String randomString = "" + new Random().nextInt(1000000000);
        StringBuilder sb = new StringBuilder();
        sb.append(currentTimeSeconds);
        sb.append(randomString);
        userId = sb.toString();
    }

    public String getUserId() {
        return userId;
    }
}
