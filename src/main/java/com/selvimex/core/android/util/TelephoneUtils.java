package com.selvimex.core.android.util;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvimex.core.android.detail.model.PhoneNumber2;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

import java.util.Locale;
import java.util.Set;

import app.resources.StringIds;

/**
 * Static helpers that format phone numbers against the app's region resource and hand them to the
 * dialer.
 */
public class TelephoneUtils {

    private static final String TAG = "CORE_TELEPHONE_UTILS";

    /**
     * Opens the dialer prefilled with the number in international format; nothing is dialled
     * without the user confirming. A parse failure shows a toast instead.
     */
    public static void dial(Context context, String phoneNumber) {
        try {
            String formattedNumber = TelephoneUtils.formatInternational(context, phoneNumber);
            String uri = "tel:" + formattedNumber;
            CoreLog.debug(TAG, "Calling: "+uri);
            Intent dial = new Intent(Intent.ACTION_DIAL);
            dial.setData(Uri.parse(uri));
            context.startActivity(dial);
        } catch (NumberParseException ex) {
            showToast(StringIds.error_cant_call_number, context);
        }
    }

    /** Sends a fake incoming call from the number (the developer setting's call mock), which the caller ID receives. */
    public static void sendMessage(Context context, String mobileNumber) {
        context.sendBroadcast(new com.selvimex.core.android.lookup.intent.PhoneCallMock(mobileNumber, true));
    }

    /**
     * Formats a number with a locale built from the region resource.
     *
     * @param phoneNumber   The number to format.
     * @param international Whether to use the international instead of the national format.
     *
     * @return The formatted phone number. If the region is not supported or
     *         formatting fails at runtime, the original number is returned unmodified.
     *
     * @throws NumberParseException for invalid phone numbers
     */
    public static String formatPhoneNumber(Context context, String phoneNumber, boolean international) throws NumberParseException {
        // The locale's country comes from the region string resource, not the device, so
        // formatting follows the app's market.
        final Locale locale = new Locale(Locale.getDefault().getDisplayLanguage(), getRegion(context));
        return formatForLocale(locale, phoneNumber, international);
    }

    /**
     * Formats a number with a certain locale
     *
     * @param locale The locale to use
     * @param number The number to format
     * @param international Whether to use the international instead of the national format
     * @return The formatted phone number. If the region is not supported or
     *         formatting fails at runtime, the original number is returned unmodified.
     * @throws NumberParseException for invalid phone numbers
     */
    public static String formatForLocale(Locale locale, String number, boolean international) throws NumberParseException {
        String formatted;
        if (international) {
            formatted = toInternationalFormat(locale, number);
        } else {
            formatted = toNationalFormat(locale, number);
        }
        return formatted;
    }

    /**
     * Returns the input unchanged when formatting is skipped, the region is unsupported or the
     * library throws at runtime; only a parse failure propagates as NumberParseException.
     */
    private static String formatNumber(Locale locale, String phoneNumber, PhoneNumberFormat format) throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // Formatting is skipped on API levels 11 to 13.
        if ((Build.VERSION.SDK_INT == 11) || (Build.VERSION.SDK_INT == 12) || Build.VERSION.SDK_INT == 13) {
            return phoneNumber;
        }

        // The country must be a region code the library knows, such as "SE"; otherwise the number
        // is returned as given.
        String country = locale.getCountry();
        Set<String> validRegions = phoneUtil.getSupportedRegions();
        if (!validRegions.contains(country)) {
            return phoneNumber;
        }

        try {
            // The number is parsed with the locale's country as default region, so a national
            // number without a country prefix is read as belonging to that region.
            return phoneUtil.format(phoneUtil.parse(phoneNumber, locale.getCountry()), format);
        } catch (NullPointerException e) {
            CoreLog.info(TAG, "NPE thrown by PhoneNumberUtil.format(): " + e.getMessage());
            return phoneNumber;
        } catch (RuntimeException e) {
            CoreLog.info(TAG, "RTE thrown by PhoneNumberUtil.format(): " + e.getMessage());
            return phoneNumber;
        }
    }

    private static String formatInternational(Context context, String phoneNumber) throws NumberParseException {
        final Locale locale = new Locale(Locale.getDefault().getDisplayLanguage(), getRegion(context));
        return formatNumber(locale, phoneNumber, PhoneNumberFormat.INTERNATIONAL);
    }

    private static String toInternationalFormat(Locale locale, String phoneNumber) throws NumberParseException {
        return formatNumber(locale, phoneNumber, PhoneNumberFormat.INTERNATIONAL);
    }

    private static String toNationalFormat(Locale locale, String phoneNumber) throws NumberParseException {
        return formatNumber(locale, phoneNumber, PhoneNumberFormat.NATIONAL);
    }

    private static String getRegion(Context context) {
        return context.getString(StringIds.region);
    }

    /**
     * True only for type "custom" with label "fax" or "faks", all compared ignoring case.
     */
    public static boolean isFax(PhoneNumber2 phoneNumber) {
        return StringUtil.isEqualIgnoreCase(phoneNumber.getType(), "custom") &&
                ( StringUtil.isEqualIgnoreCase(phoneNumber.getLabel(), "fax") ||
                        StringUtil.isEqualIgnoreCase(phoneNumber.getLabel(), "faks") );
    }

    public static void setPhoneIcon(ImageView icon) {
        icon.setImageResource(R.drawable.ic_phone);
    }

    private static void showToast(int message, Context context) {
        Toast.makeText(context, context.getText(message), Toast.LENGTH_SHORT).show();
    }

}
