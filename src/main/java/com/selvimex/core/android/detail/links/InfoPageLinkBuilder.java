/*
 * Makes the URL of a contact's info page on the lookup server from the contact's id, its phone
 * number type and the market given at construction.
 */
package com.selvimex.core.android.detail.links;

import android.content.Context;
import android.net.Uri;

import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.LookupClient;
import com.selvimex.core.android.lookup.LookupResult;

/**
 * Builds the info page link of a looked-up caller: the company page for a company (work number),
 * else the person page.
 */
public class InfoPageLinkBuilder {

    private final Context context;
    /**
     * Sent as the market query parameter on every link.
     */
    private final String market;

    public InfoPageLinkBuilder(Context context, String market) {
        this.context = context;
        this.market = market;
    }

    /**
     * Null when the lookup found no caller id.
     */
    public String build(LookupResult result, Contact contact) {
        if (contact.getId() == null) {
            return null;
        }
        // Phone number type 3 picks the company page; any other type picks the person page.
        String type = contact.getPhoneNumberType() == 3 ? "company" : "person";
        // appendQueryParameter encodes the values; for a server URL S, a type-3 contact with id 42
        // and market m this gives S/page/company?id=42&market=m.
        return Uri.parse(LookupClient.getServerUrl(context) + "/page/" + type).buildUpon()
                .appendQueryParameter("id", contact.getId()).appendQueryParameter("market", market).build().toString();
    }
}
