/*
 * Starts a builder from the name and bolds it. It then appends the age and the phone only when
 * their flags ask for them.
 */
package com.selvimex.core.android.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * A person's title line: the name in bold, then the age and the phone owner (or company) in plain
 * text, each after a comma.
 */
public class SpannableTextBuilder {

    public static CharSequence buildTitle(String name, boolean showAge, String age, boolean showPhone, String phone) {
        SpannableStringBuilder title = new SpannableStringBuilder(name);
        // Exclusive-exclusive bounds keep appended text out of the bold span, so in "Ann, 32" only
        // "Ann" is bold.
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showAge) {
            title.append(", ").append(age);
        }
        if (showPhone) {
            title.append(", ").append(phone);
        }
        return title;
    }
}
