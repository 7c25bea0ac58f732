/*
 * Shows a centered toast with a custom layout whose TextView renders the message as HTML, so tags
 * such as <b> or <br> are styled rather than shown.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


public class ToastHelper {

    public static void showHtmlToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView toastMessage = (TextView) layout.findViewById(ResourceIds.custom_toast_message);

        toastMessage.setText(Html.fromHtml(message));
        // Built with new Toast and setView instead of Toast.makeText, so the custom layout
        // replaces the default one.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
