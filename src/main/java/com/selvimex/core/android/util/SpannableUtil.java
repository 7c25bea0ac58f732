/*
 * Helpers for styling parts of text: enlarging or shrinking a second line, or applying a span to a
 * substring of a TextView's text.
 */
package com.selvimex.core.android.util;

import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class SpannableUtil {

	public static Spannable createSizedText(String firstLine, String secondLine,
			float secondLineSize) {
		SpannableStringBuilder result = new SpannableStringBuilder();

		result.append(firstLine);
		result.append("\n");

		// For "Price" and "120", the text becomes "Price\n120" and the span covers indices 6 to 9,
		// which is the second line only.
		int spanStart = result.length();
		result.append(secondLine);
		result.setSpan(new RelativeSizeSpan(secondLineSize), spanStart,
				spanStart + secondLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return result;
	}

	public static void setSpanOnText(TextView text, String fullText,
			String spanText, ParcelableSpan span) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);

		// Only the first occurrence gets the span, and spanText must occur in fullText.
		int pos = fullText.indexOf(spanText);
		ssb.setSpan(span, pos, pos + spanText.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		text.setText(ssb);
	}

	/**
	 * Spans the whole current text, because fullText serves as both the text and the substring to
	 * underline.
	 */
	public static void underline(TextView view) {
		String fullText = view.getText().toString();
		setSpanOnText(view, fullText, fullText, new UnderlineSpan());
	}
}
