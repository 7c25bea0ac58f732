/*
 * Adds the given view to the window manager as an overlay as soon as it is constructed, and hooks
 * the close button to the callback. The vertical placement is read from the lookup preferences. No
 * reference to the view is kept, so removing it is up to whoever holds the view and the window
 * manager.
 */
package com.selvimex.core.android.lookup.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.selvimex.core.android.lookup.notification.NotificationHelper;

import app.resources.ArrayResources;
import app.resources.ResourceIds;
import app.resources.StringIds;

/**
 * Puts the caller-ID popup view over other apps, where the "Popup position" setting says (top,
 * middle or bottom), and wires its close button.
 */
public class PopupController {

    public PopupController(View popupView, WindowManager windowManager, final PopupCallback callback) {
        // Full width and content height. Uses TYPE_APPLICATION_OVERLAY from Android 8 and
        // TYPE_PHONE before that, and is not focusable, so key input stays with the app
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        Context context = popupView.getContext();
        String[] positions = context.getResources().getStringArray(ArrayResources.positions_values);
        String position = context.getSharedPreferences(context.getString(StringIds.lookup_settings_activity_lookup_preference_id), 0)
                .getString(context.getString(StringIds.lookup_settings_activity_popup_position_key), positions[0]);
        // Index 2 of positions_values means bottom and index 1 means middle. Anything else,
        // including the default at index 0, means top, so the array needs at least three entries.
        params.gravity = position.equals(positions[2]) ? Gravity.BOTTOM : position.equals(positions[1]) ? Gravity.CENTER_VERTICAL : Gravity.TOP;
        windowManager.addView(popupView, params);
        View dismiss = popupView.findViewById(ResourceIds.dismiss_callerid_popup);
        // A layout without the close button is still shown, but with no close action wired here.
        if (dismiss != null) {
            dismiss.setOnClickListener(v -> callback.dismissPopup());
        }
    }

    /**
     * The notification shown together with the popup.
     */
    public int getNotificationId() {
        return NotificationHelper.NOTIFICATION_ID;
    }
}
