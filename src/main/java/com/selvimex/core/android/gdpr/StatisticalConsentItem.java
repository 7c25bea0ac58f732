/*
 * A consent item for statistics that builds its label from string resources at construction time.
 * createLabel puts together a styled text: explanation, a bold line, the list of collected data,
 * and centered links to the terms of use and the privacy policy, separated by blank lines. Its
 * listener stores the statistical consent choice.
 */
package com.selvimex.core.android.gdpr;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import com.selvimex.core.android.lookup.settings.LookupSettings;

import app.resources.StringIds;

import app.ui.search.model.SelectionListener;
import app.ui.search.model.SimpleSearchItem;

public class StatisticalConsentItem extends SimpleSearchItem {

    private String explanationText;
    private String boldText;
    private String listOfCollectedData;
    private String privacyPolicyUrl;
    private String termsOfUseUrl;
    private String privacyPolicyLabel;
    private String termsOfUseLabel;

    public StatisticalConsentItem(Context context) {
        // The second argument is null. The body text comes from createLabel instead, using the
        // strings loaded below.
        super(context.getString(StringIds.gdpr_statistical_header), null, false);
        this.explanationText = context.getString(StringIds.gdpr_statistical_explanation);
        this.boldText = context.getString(StringIds.gdpr_statistical_bold);
        this.listOfCollectedData = context.getString(StringIds.gdpr_statistical_list_of_collected_data);
        this.privacyPolicyUrl = context.getString(StringIds.privacy_policy_url);
        this.termsOfUseUrl = context.getString(StringIds.terms_of_use_url);
        this.privacyPolicyLabel = context.getString(StringIds.gdpr_privacy_policy);
        this.termsOfUseLabel = context.getString(StringIds.gdpr_terms_of_use);
    }

    /**
     * Span offsets are taken from the current builder length. For example, if explanationText has
     * 10 characters, the bold span covers positions 12 up to 12 + boldText.length(), after the two
     * newline characters.
     */
    @Override
    protected Spannable createLabel() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(explanationText);
        appendParagraphBreak(sb);
        int startPos = sb.length();
        sb.append(boldText);
        sb.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + boldText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        appendParagraphBreak(sb);
        sb.append(listOfCollectedData);
        appendParagraphBreak(sb);
        appendLink(sb, termsOfUseLabel, termsOfUseUrl);
        appendParagraphBreak(sb);
        appendLink(sb, privacyPolicyLabel, privacyPolicyUrl);

        return sb;
    }

    /**
     * Two newlines form a blank line, so each section starts a separate paragraph.
     */
    private void appendParagraphBreak(SpannableStringBuilder sb) {
        sb.append("\n\n");
    }

    /**
     * The URL span and the centered alignment span cover exactly the label's characters. Because a
     * paragraph break comes before each link, each link starts its own line.
     */
    private void appendLink(SpannableStringBuilder sb, String label, String url) {
        int startPos = sb.length();
        sb.append(label);
        sb.setSpan(new URLSpan(url), startPos, startPos + label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), startPos, startPos + label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Stores only the statistical consent flag and does not change any analytics setting.
     */
    public static SelectionListener createConsentListener(LookupSettings settings){
        return new SelectionListener() {
            @Override
            public void onSelectionChanged(boolean newSelection) {
                settings.setStatisticalConsentAccepted(newSelection);
            }
        };
    }
}
