/*
 * Shortens a TextView to about three lines and adds a clickable "more" label; tapping the label
 * shows the full text with a clickable "less" label. applyTruncation must run after the view has
 * been laid out. Before layout getLineCount is 0, so the method only appends a line separator.
 * applyTruncation saves the full text and picks one of two ways to cut it, recorded in expanded.
 * It then installs a touch handler that dispatches taps to the spans. expandSpan and collapseSpan
 * swap the two forms, and collapseSpan rebuilds the same cut that applyTruncation chose.
 */
package com.selvimex.core.android.search.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ReadMoreHelper {

	private static final String lineSeparator = System.getProperty("line.separator");
	final private TextView textView;
	final private ClickableSpan expandSpan;
	final private ClickableSpan collapseSpan; 
	private CharSequence fullText;
	private boolean expanded;
	final private CharSequence moreLabel;
	
	public ReadMoreHelper(TextView textView, final String moreText, final String lessText) {
		this.textView = textView;
		moreLabel = moreText;
        expandSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span below covers exactly the less label; the final -1 steps over the
                // trailing line separator.
                String newDisplayText = fullText + " " + lessText + lineSeparator;
                SpannableString ss = new SpannableString(newDisplayText);
                ss.setSpan(collapseSpan, newDisplayText.length() - lessText.length() - 1, newDisplayText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ReadMoreHelper.this.textView.setMaxLines(Integer.MAX_VALUE);
                ReadMoreHelper.this.textView.setText(ss);
            }
        };

        collapseSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final Layout layout = textView.getLayout();
                // Line index 2 is the third line. The full text fills the expanded view from its
                // first character, so this end offset matches the one computed in applyTruncation.
                final int lineDefaultEnd = layout.getLineEnd(2); 
            	String newDisplayText;
				// expanded is true when applyTruncation had to cut the text before the end of the
				// third line. That cut is repeated here so the collapsed form looks the same as
				// before.
				if(expanded) {
            		newDisplayText = fullText.subSequence(0, lineDefaultEnd - moreText.length() - 5) + " " + moreText + lineSeparator;
            	} else {
            		newDisplayText = trimTrailingSpaces(fullText.subSequence(0, lineDefaultEnd) + "") + " " + moreText + lineSeparator;
            	}
                SpannableString ss = new SpannableString(newDisplayText);
                ss.setSpan(expandSpan, newDisplayText.length() - moreText.length() - 1, newDisplayText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setMaxLines(4);
                textView.setText(ss);
            }
        };
	}
	
	private String trimTrailingSpaces(String input) {
		return input.replaceFirst("\\s+$", "");
	}

	public void applyTruncation() {
		fullText = textView.getText();
        if (textView.getLineCount() > 3) {
            final Layout layout = textView.getLayout();
            final int lineDefaultEnd = layout.getLineEnd(2);
            fullText = this.textView.getText();
            // Measures only the third line, trimmed, plus a space and the label, to test whether
            // the label fits on that line.
            CharSequence textUntilLineEnd = trimTrailingSpaces(fullText.subSequence(layout.getLineStart(2),lineDefaultEnd) + "") + " " + moreLabel;
            float widthUsedHere = this.textView.getPaint().measureText(textUntilLineEnd, 0, textUntilLineEnd.length());
            int spaceAvailable = layout.getWidth();
            float spaceTaken = widthUsedHere;
            String newDisplayText;  
            // if the label does not fit on the third line, cut the text before the line end
            if (spaceTaken > spaceAvailable - 10) {
            	newDisplayText = fullText.subSequence(0, lineDefaultEnd - moreLabel.length() - 5) + " " + moreLabel + lineSeparator;
            	expanded = true;
            } else {                           
              newDisplayText = trimTrailingSpaces(fullText.subSequence(0, lineDefaultEnd) + "") + " " + moreLabel + lineSeparator;
              expanded = false;
            }          
            SpannableString ss = new SpannableString(newDisplayText);
            // The span starts at the label and ends one character before the end, leaving the
            // separator outside the span.
            ss.setSpan(expandSpan, newDisplayText.length() - moreLabel.length() - 1, newDisplayText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            this.textView.setText(ss);
            this.textView.setMaxLines(4);
            this.textView.setEllipsize(TextUtils.TruncateAt.END);
            this.textView.setMovementMethod(new ScrollingMovementMethod() {
                @Override
                 public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                     int action = event.getAction();

                     if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                          int x = (int) event.getX();
                          int y = (int) event.getY();

                         x -= widget.getTotalPaddingLeft();
                         y -= widget.getTotalPaddingTop();

                         x += widget.getScrollX();
                         y += widget.getScrollY();

                         Layout layout = widget.getLayout();
                         // The touch point has been moved into layout coordinates, removing
                         // padding and adding scroll. lineTopsDiff is the height of the touched
                         // line.
                         int line = layout.getLineForVertical(y);
                         int lineTopsDiff = layout.getLineBottom(line) - layout.getLineBottom(line-1); 
                         int lastLineNum = layout.getLineCount()-1;
                         int lastLineEndPos = layout.getLineEnd(lastLineNum);
                         ClickableSpan[] link = buffer.getSpans(0, lastLineEndPos,
                                 ClickableSpan.class);

                          if (link.length != 0) {                              
                        	  for(ClickableSpan currentSpan : link) {
	                        	  
	                              int spanStart = buffer.getSpanStart(currentSpan);
	                              int spanEnd = buffer.getSpanEnd(currentSpan);
	                              float leftBoundary = layout.getPrimaryHorizontal(spanStart);
	                              float rightBoundary = layout.getPrimaryHorizontal(spanEnd);
	                              // The hit area is widened by the span's full width on each side.
	                              // Example: a label from x=200 to 260 accepts x between 140 and
	                              // 320. y must lie below the last line's bottom minus three line
	                              // heights.
	                              float wiggleRoom = 1.0f * Math.abs(rightBoundary - leftBoundary);
	                              if ( (leftBoundary - wiggleRoom < x) && (x < rightBoundary + wiggleRoom) && y > layout.getLineBottom(lastLineNum) - lineTopsDiff*3) {
		                              // ACTION_UP fires the span and ACTION_DOWN only selects it;
		                              // either way the event is consumed.
		                              if (action == MotionEvent.ACTION_UP) {
		                            	  currentSpan.onClick(widget);
		                              } else if (action == MotionEvent.ACTION_DOWN) {
		                                  Selection.setSelection(buffer, buffer.getSpanStart(currentSpan),
		                                          buffer.getSpanEnd(currentSpan));
		                              }
	                                  return true;
	                              } else {
	                                  Selection.removeSelection(buffer);
	                              }
	                          }
                          }
                    }
                    return super.onTouchEvent(widget, buffer, event);
                 }
            });	            
	        } else {
	            // Text of three lines or fewer is shown whole, without any span or touch handler.
	            this.textView.setText(fullText + lineSeparator);
	        }
	        
	}

}
