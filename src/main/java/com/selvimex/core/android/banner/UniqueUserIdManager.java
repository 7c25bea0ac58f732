/*
 * Returns a per-install user id. It generates one on the first request and keeps it in private
 * shared preferences, so later calls return the same value.
 */
package com.selvimex.core.android.banner;

import android.content.Context;
import android.content.SharedPreferences;

public class UniqueUserIdManager {
    private Context context;

    public UniqueUserIdManager(Context context) {
        // Holds the application context rather than the caller's, so the manager does not keep a
        // caller's activity alive.
        this.context = context.getApplicationContext();
    }

    private void saveUserId(UniqueUserId uniqueUserId) {
        SharedPreferences sharedPreference = context.getSharedPreferences("com.selvimex.core.android.banner.UniqueUserIdManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("UniqueUserIdAsText", uniqueUserId.getUserId());
        // commit() writes synchronously, so the id is stored before getUserId returns it.
        editor.commit();
    }

    public String getUserId() {
        String userId;
        SharedPreferences sharedPreference = context.getSharedPreferences("com.selvimex.core.android.banner.UniqueUserIdManager", Context.MODE_PRIVATE);
        // The string "-1" marks that no id is stored yet. A generated id is all digits and can
        // never equal it.
        String uniqueId = sharedPreference.getString("UniqueUserIdAsText", "-1");
        if (uniqueId.equals("-1")) {
            UniqueUserId uniqueUserId = new UniqueUserId();
            saveUserId(uniqueUserId);
            userId = uniqueUserId.getUserId();
        } else {
            userId = uniqueId;
        }
        return userId;
    }
}
