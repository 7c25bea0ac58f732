/*
 * Returns a copy of the text with bold spans over every character that no query word matched. The
 * query is split into words, longest first. buildMatchMask marks at most one occurrence per word
 * with -1. applyBoldSpans then bolds each run of unmarked characters. Example: query "ber" on
 * "Berlin Bern" marks 0..3, so "lin Bern" (3..11) is bold.
 */
package com.selvimex.core.android.search.ui;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class BoldTextHighlighter {
    private LengthComparator lengthComparator = new LengthComparator();

    private byte[] buildMatchMask(String[] queries, String text) {
        // One extra slot lets mask[matcher.end()] be read when a match ends at the end of the
        // text.
        byte[] mask = new byte[text.length() + 1];

        for (int i = 0; i < queries.length; ++i) {
            String queryString = queries[i];
            Matcher matcher = Pattern.compile(queryString, Pattern.CASE_INSENSITIVE).matcher(text);
            while (matcher.find()) {
                // A match is taken only if its start and the position just after its end are both
                // unmarked. The first such match is filled and the loop stops. Example: words
                // "berlin" then "ber" on "Berlin Bern" mark 0..6 and then 7..10.
                if (mask[matcher.start()] != -1 && mask[matcher.end()] != -1) {
                    Arrays.fill(mask, matcher.start(), matcher.end(), (byte) -1);
                    break;
                }
            }
        }

        return mask;
    }

    private String[] splitWords(String query) {
        // Separators are runs of anything other than letters, digits and '&'. Each word therefore
        // holds no regex metacharacters when it is compiled as a pattern.
        String[] queries = query.split("[^\\p{L}0-9&]+");
        Arrays.sort(queries, lengthComparator);
        return queries;
    }

    private void applyBoldSpans(SpannableStringBuilder spannable, String text, byte[] mask) {
        int start = -1;
        for (int i = 0; i < text.length(); ++i) {
            byte thisChar = mask[i];

            if (thisChar >= 0 && start == -1) {
                start = i;
                continue;
            }

            if (thisChar < 0 && start != -1) {
                setBoldSpan(spannable, start, i);
                start = -1;
            }
        }

        if (start != -1) {
            setBoldSpan(spannable, start, text.length());
        }
    }

    private void setBoldSpan(SpannableStringBuilder text, int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public Spanned highlight(String query, String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        if (StringUtils.isNotEmpty(query)) {
            String[] queries = splitWords(query);
            byte[] mask = buildMatchMask(queries, text);
            applyBoldSpans(spannable, text, mask);
        }

        return spannable;
    }

    private static class LengthComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            // Descending length; subtraction cannot overflow because lengths are non-negative.
            return rhs.length() - lhs.length();
        }
    }
}
