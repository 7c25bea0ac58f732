/*
 * Shows a title and its content on two lines of one TextView, with the title bolded, from either
 * string resources or given strings. The text is joined as title, newline, content, and the title
 * is passed to SpannableUtil as the part to style.
 */
package com.selvimex.core.android.util;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class StyledTextUtils {

    public static void setBoldTitle(TextView textView, int titleId, int contentId) {
        String title = ResourceHelper.getString2(titleId);
        String content = ResourceHelper.getString2(contentId);

        setBoldTitleText(textView, title, content);
    }

    public static void setBoldTitleText(TextView textView, String titleText, String contentText) {
        String completeText = titleText + "\n" + contentText;

        SpannableUtil.setSpanOnText(textView, completeText, titleText, new StyleSpan(Typeface.BOLD));
    }
}
