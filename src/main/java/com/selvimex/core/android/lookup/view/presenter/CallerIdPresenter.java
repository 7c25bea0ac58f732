/*
 * Fills a popup or post-call view from one contact, rewriting every text field on each refresh.
 * The constructor refreshes at once, so the view and the contact must be ready when the presenter
 * is built.
 */
package com.selvimex.core.android.lookup.view.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.contact.model.Contact;

import app.resources.ResourceIds;
import app.resources.StringIds;

/**
 * Shows a looked-up caller (name, number, address) and what happened (incoming call, call ended)
 * in the popup or the post-call screen.
 */
public class CallerIdPresenter {

    private final Context context;
    private final Contact contact;
    private final View view;
    /**
     * Holds a string resource id, not text; it defaults to the incoming-call label.
     */
    private int eventType = StringIds.caller_id_event_type_incoming_call;

    public CallerIdPresenter(Context context, Contact contact, View view) {
        this.context = context;
        this.contact = contact;
        this.view = view;
        refresh();
    }

    public void setEventType(int eventTypeStringId) {
        eventType = eventTypeStringId;
        refresh();
    }

    public void show() {
        refresh();
        view.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        String name = contact.getName() != null ? contact.getName() : context.getString(StringIds.caller_id_number_not_found);
        // Name and number share one field on two lines; with no name, the not-found text stands in
        // for the first line.
        setText(ResourceIds.caller_id_popup_name, name + "\n" + contact.getDefaultPhoneNumber());
        setText(ResourceIds.caller_id_popup_address1, contact.getAddressFirstLine());
        setText(ResourceIds.caller_id_popup_address2, contact.getAddressSecondLine());
        setText(ResourceIds.caller_id_call_event_type, context.getString(eventType));
    }

    private void setText(int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        // Views missing from the layout are skipped, so one presenter works with layouts that lack
        // some fields.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
