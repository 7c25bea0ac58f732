package com.selvimex.core.android.lookup.popup;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.selvimex.core.android.lookup.notification.NotificationHelper;

import app.resources.ResourceIds;

/**
 * Puts the caller-ID popup view over other apps and wires its close button.
 */
public class PopupController {

    public PopupController(View popupView, WindowManager windowManager, final PopupCallback callback) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(popupView, params);
        View dismiss = popupView.findViewById(ResourceIds.dismiss_callerid_popup);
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
