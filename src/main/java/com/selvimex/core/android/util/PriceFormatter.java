package com.selvimex.core.android.util;

import app.resources.StringIds;
import com.selvimex.core.android.CoreApplication;


import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats a price as a whole number and inserts it into a localized template string.
 */
public class PriceFormatter {

    Locale locale = new Locale("en_US");
    DecimalFormat numberFormat;

    public PriceFormatter() {
        numberFormat = (DecimalFormat) NumberFormat.getInstance(locale);
        // The "#" pattern drops decimals using DecimalFormat's default half-even rounding: 12.5
        // becomes "12" and 13.5 becomes "14".
        numberFormat.applyPattern("#");
    }

    private String formatPrice(int baseString, double price) {
        // baseString is a string resource id whose text must take exactly one string argument, the
        // formatted number.
        return String.format(locale, CoreApplication.getInstance().getString(baseString), numberFormat.format(price));
    }

    public String formatDiscountPrice(double discount) {
        return formatPrice(StringIds.discount_price_base_string, discount);
    }

    public String formatOrdinaryPrice(double ordinaryPrice) {
        return formatPrice(StringIds.ordinary_price_base_string, ordinaryPrice);
    }

}
