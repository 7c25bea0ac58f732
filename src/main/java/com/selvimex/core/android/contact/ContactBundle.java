/*
 * Serializes Contact with a shared Gson whose only custom adapter handles LookupLocation. It
 * writes a location as a two-number [latitude, longitude] array and reads it back the same way.
 * fromIntent uses Contact.BUNDLE_KEY twice: once for a nested Bundle, and again inside it for the
 * JSON string. toBundle builds only the inner Bundle. fromString turns a null input, a null parse
 * result or a parse failure into a ValidationException.
 */
package com.selvimex.core.android.contact;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.ContactBundleException;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.util.validation.ValidationException;

import java.io.IOException;

/**
 * Carries a contact between components as a JSON string, alone or in a Bundle under
 * Contact.BUNDLE_KEY.
 */
public final class ContactBundle {

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(LookupLocation.class, new TypeAdapter<LookupLocation>() {
        @Override
        public void write(JsonWriter out, LookupLocation location) throws IOException {
            // The order matters: read expects latitude first and longitude second, for example
            // [52.5, 13.4].
            out.beginArray().value(location.getLatitude()).value(location.getLongitude()).endArray();
        }

        @Override
        public LookupLocation read(JsonReader in) throws IOException {
            LookupLocation location = new LookupLocation();
            in.beginArray();
            location.setLatitude(in.nextDouble());
            location.setLongitude(in.nextDouble());
            in.endArray();
            return location;
        }
    }).create();

    private ContactBundle() {
    }

    public static String toString(Contact contact) {
        return GSON.toJson(contact);
    }

    public static Bundle toBundle(Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putString(Contact.BUNDLE_KEY, toString(contact));
        return bundle;
    }

    public static Contact fromIntent(Intent intent) throws ContactBundleException {
        // The intent must hold a Bundle extra under BUNDLE_KEY. A JSON string stored directly
        // under that key is not found.
        Bundle bundle = intent == null ? null : intent.getBundleExtra(Contact.BUNDLE_KEY);
        if (bundle == null || bundle.getString(Contact.BUNDLE_KEY) == null) {
            // A missing contact raises ContactBundleException here. Bad content raises
            // ValidationException from fromString instead.
            throw new ContactBundleException("No contact in intent");
        }
        return fromString(bundle.getString(Contact.BUNDLE_KEY));
    }

    public static Contact fromString(String json) {
        try {
            // JSON null or an empty string makes fromJson return null, which is reported the same
            // way as a missing string.
            Contact contact = json == null ? null : GSON.fromJson(json, Contact.class);
            if (contact == null) {
                throw new ValidationException("No contact");
            }
            return contact;
        } catch (JsonParseException e) {
            // Gson parse errors are rethrown as ValidationException with Gson's message.
            throw new ValidationException("Invalid contact: " + e.getMessage());
        }
    }
}
