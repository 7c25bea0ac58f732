package com.selvimex.core.android.util;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.AppResources;

public class ToastUtil {

    /**
     * Shows HTML-styled text in a toast centred on the screen, using the custom layout.
     */
    public static void showHtmlToast(final Context context, final String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(AppResources.LayoutIds.custom_toast_layout, null);
        TextView toastMessage = (TextView) layout.findViewById(AppResources.ResourceIds.custom_toast_message);

        toastMessage.setText(Html.fromHtml(text));
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
