/*
 * Remembers which guides the user chose never to see again. The flags are stored in a private
 * SharedPreferences file and keyed by dialog tag. Unknown tags read as not dismissed.
 */
package permission.guide;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionGuidePreferences {

    private Context context;
    private SharedPreferences preferences;

    public PermissionGuidePreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("core.selvimex.com.view.permissions.PermissionGuidePreferences", 0);
    }

    public boolean isDismissed(String tag) {
        return preferences.getBoolean(tag, false);
    }

    public void markDismissed(String tag) {
        preferences.edit().putBoolean(tag, true).commit();
    }

}
