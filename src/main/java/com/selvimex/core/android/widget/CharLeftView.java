/*
 * A text view that shows, in bold, how many characters are still needed to reach a minimum, using
 * an optional format template. setCharacterLeft computes the remaining count, rebuilds the reused
 * SpannableStringBuilder through updateText, sets it as the text and then reports to an optional
 * listener. notifyListener compares the count with lastState, so the exhausted and available
 * callbacks fire only on transitions while onTextChanged fires on every positive count. The whole
 * update runs while holding a ReentrantLock.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;


import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class CharLeftView extends TextView
{
    public interface CharLeftListener
    {
        void onCharsExhausted();
        
        void onCharsAvailable();
        
        void onTextChanged();
    }

    /**
     * Static, so one span object is shared by every instance.
     */
    private static final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    private int minCharacters;
    private SpannableStringBuilder text;
    /**
     * Starts at 0, which matches neither IS_ZERO nor IS_LEFT, so the first update always fires
     * onCharsExhausted or onCharsAvailable.
     */
    private byte lastState = 0;
    private CharLeftListener listener;
    private final ReentrantLock lock  = new ReentrantLock();
    private String charLeftTemplate;

    public CharLeftView(final Context context)
    {
        super(context);
    }
    
    private void updateText(final int charLeft)
    {
        ensureText();
        // The builder is reused between calls, so it is cleared before the new count is appended.
        text.clear();
        // The template needs a single integer placeholder. Without a char_left_template attribute
        // it is null, and the bare count is shown instead.
        final String str = String.format(Locale.getDefault(), charLeftTemplate != null ? charLeftTemplate : "%d", charLeft);
        text.append(str);
        // The bold span covers the whole formatted string, template text included.
        text.setSpan(boldSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void ensureText()
    {
        if (text == null)
            text = new SpannableStringBuilder();
    }

    public CharLeftView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public CharLeftView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle, 0);
    }

    private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes)
    {
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CharLeftView, defStyle, defStyleRes);
        try
        {
            // Defaults to 35 when the attribute is absent.
            minCharacters = arr.getInteger(R.styleable.CharLeftView_min_character, 35);
            charLeftTemplate = arr.getString(R.styleable.CharLeftView_char_left_template);
        }
        finally
        {
            arr.recycle();
        }
    }
    
    private void notifyListener(final int charLeft)
    {
        if (listener == null)
            return;
        // Only notify for certain state changes
        if (charLeft == 0) 
        { 
            // Repeated zero counts stay silent after the first.
            if (lastState != IS_ZERO)
                listener.onCharsExhausted();
        }
        else if (charLeft > 0)
        {
            listener.onTextChanged();
            if (lastState != IS_LEFT)
                listener.onCharsAvailable();
        }
        lastState = charLeft > 0 ? IS_LEFT : IS_ZERO;
    }
    
    /**
     * Please keep these to differentiate between the states
     * */
    private static final byte IS_ZERO = -1;
    private static final byte IS_LEFT = 1;

    /**
     * Shows how many of the minimum characters are still missing for the given character count.
     * */
    public void setCharacterLeft(final int charLeft)
    {
        lock.lock();
        // Example: minCharacters 35 with 10 characters gives 25; with 40 characters max(0, -5)
        // gives 0, which takes the exhausted path.
        final int charZeroOrMore = Math.max(0, minCharacters - charLeft);
        updateText(charZeroOrMore);
        setText(text);
        notifyListener(charZeroOrMore);
        lock.unlock();
    }

    public void setListener(final CharLeftListener charLeftListener)
    {
        this.listener = charLeftListener;
    }
}
