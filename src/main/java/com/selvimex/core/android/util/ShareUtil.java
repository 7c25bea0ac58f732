/*
 * Builds share intents: plain text through a chooser, or an HTML email about a contact.
 * shareContact fills cached string templates with the contact's name, address, phone numbers and
 * info link, then hands the builder to shareByEmail. shareByEmail appends an app download line and
 * a "sent from" footer, converts the HTML and opens the chooser. loadTemplates fills the static
 * template fields once, and shareContact calls it before using any of them.
 */
package com.selvimex.core.android.util;

import app.resources.StringIds;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;


import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * Share by email using ACTION_SEND
 */
public class ShareUtil {
    /**
     * Cached after the first load and never refreshed, so they keep the text of whichever locale
     * was active when they were first read.
     */
    private static String subjectTemplate;
    private static String contactBodyTemplate;
    private static String openInBrowserTemplate;
    private static String phoneHeaderTemplate;

    /**
     * A plain-text ACTION_SEND intent without a chooser; shareText wraps it in one.
     */
    public static Intent createShareIntent(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareIntent;
    }

    /**
     * Each template is fetched only while it is still null, so repeated calls cost nothing after
     * the first.
     */
    private static void loadTemplates() {
        if (subjectTemplate == null) {
            subjectTemplate = CoreApplication.getInstance().getString(
                    StringIds.share_by_email_subject_base);
        }
        if (contactBodyTemplate == null) {
            contactBodyTemplate = CoreApplication.getInstance().getString(
                    StringIds.share_by_email_body_contact_text_base);
        }
        if (openInBrowserTemplate == null) {
            openInBrowserTemplate = CoreApplication.getInstance().getString(
                    StringIds.share_by_email_body_open_in_browser);
        }
        if (phoneHeaderTemplate == null) {
            phoneHeaderTemplate = CoreApplication.getInstance()
                    .getString(
                            StringIds.share_by_email_body_phone_header_text);
        }
    }

    /**
     * Append a constant text which describes the app to the
     * <b>messageBuilder</b> and share the result by email
     *
     * @param subject
     *            the subject of the email
     * @param messageBuilder
     *            an object containing all but the last bit of a message
     * @param activity
     *            the activity used to start the chooser
     */
    public static void shareByEmail(String subject, StringBuilder messageBuilder, Activity activity) {
        Resources resources = CoreApplication.getInstance().getResources();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_TEXT is set to the Spanned from Html.fromHtml, so the <br> tags in the builder
        // become line breaks in the Spanned.
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Appends to the caller's builder, so after this returns the caller's StringBuilder holds
        // the full message.
        messageBuilder.append("<br><br>");
        // The download_app template takes three arguments in this order: app name, version text
        // and download link.
        messageBuilder.append(String.format(
                resources.getString(StringIds.download_app),
                resources.getString(StringIds.app_name),
                resources.getString(StringIds.share_by_email_version),
                CoreApplication.getInstance().getString(StringIds.app_settings_download_link)));
        messageBuilder.append("<br><br>");
        messageBuilder.append(String.format(
                resources.getString(StringIds.share_by_email_body_sent_from),
                resources.getString(StringIds.app_name),
                resources.getString(StringIds.share_by_email_version)));
        intent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(messageBuilder.toString()));

        IntentUtils.startChooser(activity, intent);
    }

    /**
     * Share a contact by email, adding a link to the infopage when available
     *
     * @param contact
     *            the contact to be shared
     * @param activity
     *            the activity used to start the chooser
     */
    public static void shareContact(Contact contact, Activity activity) {
        if (contact == null) {
            return;
        }
        loadTemplates();

        StringBuilder messageBuilder = new StringBuilder();

        // Null address lines become empty strings so the template never shows "null"; the name is
        // passed unchanged.
        messageBuilder.append(String.format(contactBodyTemplate,
                contact.getName(),
                (contact.getAddressFirstLine() == null) ? "" : contact
                        .getAddressFirstLine(),
                (contact.getAddressSecondLine() == null) ? "" : contact
                        .getAddressSecondLine()));

        Collection<PhoneNumber> phoneNumbers = contact.getPhone();
        // The phone header appears whenever at least one number entry exists. Entries with empty
        // numbers are skipped, and each kept number ends with <br>.
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {

            messageBuilder.append("<br><br>");
            messageBuilder.append(phoneHeaderTemplate);

            for (PhoneNumber number : phoneNumbers) {
                if (!StringUtil.isEmpty(number.getNumber())) {
                    messageBuilder.append(number.getNumber());
                    messageBuilder.append("<br>");
                }
            }
        }

        String url = contact.getInfoPageLink();
        // The browser link is added only when the contact has an id and a non-empty info page URL.
        if (contact.getId() != null && StringUtils.isNotEmpty(url)) {
            String text = CoreApplication.getInstance()
                    .getString(
                            StringIds.app_settings_detail_weblink_name);
            messageBuilder.append("<br><br>");
            messageBuilder.append(String.format(openInBrowserTemplate, text,
                    url));
        }

        String subject = String.format(subjectTemplate, contact.getName());
        shareByEmail(subject, messageBuilder, activity);
    }

    public static void shareText(String text, Context context) {
        Intent shareIntent = createShareIntent(text);
        IntentUtils.startChooserInNewTask(context, shareIntent);
    }

}
