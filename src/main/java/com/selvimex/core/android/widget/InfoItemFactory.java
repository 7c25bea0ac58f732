/*
 * Builds ActionListAdapter items for an email address and for a web link, giving each a fixed icon
 * and layout and sending both row and icon clicks to the supplied listener.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.detail.DetailFragmentBase;
import com.selvimex.core.android.detail.fragment.company.CompanyIntents;
import com.selvimex.core.android.model.action.ActionListAdapter;


import org.apache.commons.lang3.StringUtils;

public class InfoItemFactory {
    public static ActionListAdapter.Item emailItem(
            final String email, final DetailFragmentBase.UriIntentListener intentListener) {
        final ActionListAdapter.Item item = new ActionListAdapter.Item();
        item.title = email;
        item.iconRes = R.drawable.infopage_email;
        item.layoutRes = R.layout.detail_item;

        // The intent is built once here and reused by every click on the row or the icon.
        final Intent intent = CompanyIntents.createEmailIntent(email);
        item.clickListener = (v) -> intentListener.onIntentReceived(intent);
        item.iconClickListener = item.clickListener;


        return item;
    }

    public static ActionListAdapter.Item webItem(final String url, final String text,
            final DetailFragmentBase.UriIntentListener intentListener) {
        final ActionListAdapter.Item item = new ActionListAdapter.Item();
        item.iconRes = R.drawable.infopage_web;
        item.layoutRes = R.layout.detail_item;

        Uri uri = Uri.parse(url);
        // Null or empty text falls back to the parsed link, so webItem("example.org", "",
        // listener) shows example.org as its title.
        item.title = (StringUtils.isNotEmpty(text)) ? text : uri.toString();
        item.clickListener = (v) -> intentListener.onUriReceived(uri);
        item.iconClickListener = item.clickListener;

        return item;
    }
}
