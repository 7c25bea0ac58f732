/*
 * Builds a checkable control from an image and an optional label in this LinearLayout.
 * Construction reads the styled attributes once, creates both children, orders them by
 * drawableLocation and puts a margin on the label side that faces the image. The checked flag is
 * pushed into the drawable state, and both children duplicate the parent's state, so selectors on
 * them follow it.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class CustomToggleButton extends LinearLayout implements Checkable {

  /**
   * Merged into the drawable state while checked and picked up by both children.
   */
  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
  private ImageView imageView;
  private TextView textView;
  private boolean checked;

  public CustomToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Location 0 adds the image first, so it sits left of or above the label depending on
   * orientation; any other value puts the label first. Without text the label is never attached.
   */
  private void addViewsByLocation(int drawableLocation) {
    if (hasText()) {
      if (drawableLocation == 0) {
        addView(imageView);
        addView(textView);
      } else {
        addView(textView);
        addView(imageView);
      }
    } else {
      addView(imageView);
    }
  }

  /**
   * A missing textId gives -1, which setText(int) turns into a hidden label. The size is already
   * in pixels, hence the pixel unit.
   */
  private void applyTextAttributes(Context context, TypedArray attributes) {
    int id = attributes.getResourceId(R.styleable.CustomToggleButton_textId, -1);
    int textSize = attributes.getDimensionPixelSize(R.styleable.CustomToggleButton_textSize,
        context.getResources().getDimensionPixelSize(R.dimen.medium_text_size));

    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    setText(id);
    int colorStateListResId =
        attributes.getResourceId(R.styleable.CustomToggleButton_textColorSelector, -1);
    if (colorStateListResId != -1) {
      ColorStateList colors = context.getResources().getColorStateList(colorStateListResId);
      if (colors != null) {
        textView.setTextColor(colors);
      }
    }
  }

  /**
   * The children must exist before the attributes are read, since applyTextAttributes writes into
   * the label. Without android:padding the gap is 10 raw pixels; textStyle 1 makes the label bold.
   */
  private void init(Context context, AttributeSet attrs) {
    imageView = new ImageView(context);
    imageView.setDuplicateParentStateEnabled(true);

    textView = new TextView(context);
    textView.setDuplicateParentStateEnabled(true);

    TypedArray attributes =
        context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);

    int drawableId = 0;
    int padding = 10;
    int drawableLocation = 0;

    try {
      drawableId = attributes.getResourceId(R.styleable.CustomToggleButton_android_drawable, 0);
      padding = attributes.getDimensionPixelSize(R.styleable.CustomToggleButton_android_padding,
          padding);
      drawableLocation =
          attributes.getInt(R.styleable.CustomToggleButton_drawableLocation, drawableLocation);
      applyTextAttributes(context, attributes);
      int textStyle = attributes.getInt(R.styleable.CustomToggleButton_textStyle, 0);
      if (textStyle == 1) {
        textView.setTypeface(null, Typeface.BOLD);
      }
    } finally {
      attributes.recycle();
    }

    if (drawableId != 0) {
      setImageResource(drawableId);
    }

    addViewsByLocation(drawableLocation);

    if (getOrientation() == LinearLayout.HORIZONTAL) {
      textView.setGravity(drawableLocation == 0 ? Gravity.LEFT : Gravity.RIGHT);
    }

    applyLayoutMargins(context, padding, drawableLocation);
  }

  /**
   * The margin always sits between the two children: image first gives a left (horizontal) or top
   * (vertical) margin, label first a right or bottom one. For example, padding 10 in a vertical,
   * label-first layout puts 10 px under the label.
   */
  private void applyLayoutMargins(Context context, int padding, int drawableLocation) {
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    if (drawableLocation == 0) {
      if (getOrientation() == LinearLayout.HORIZONTAL) {
        layoutParams.setMargins(padding, 0, 0, 0);
      } else {
        layoutParams.setMargins(0, padding, 0, 0);
      }
    } else {
      if (getOrientation() == LinearLayout.HORIZONTAL) {
        layoutParams.setMargins(0, 0, padding, 0);
      } else {
        layoutParams.setMargins(0, 0, 0, padding);
      }
    }
    textView.setLayoutParams(layoutParams);
  }

  public TextView getTextView() {
    return textView;
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // One extra slot leaves room for mergeDrawableStates to add the checked state.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
    // Rebuilds the drawable state through onCreateDrawableState, so the children redraw with the
    // new flag.
    refreshDrawableState();
  }

  public void setImageResource(int imageResource) {
    imageView.setImageResource(imageResource);
    imageView.setVisibility(VISIBLE);
  }

  public void setText(int resId) {
    if (resId == -1) {
      textView.setVisibility(GONE);
    } else {
      textView.setText(resId);
      textView.setVisibility(VISIBLE);
    }
  }

  public void setTextColor(int color) {
    textView.setTextColor(color);
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  protected void setTextEnabled(boolean isTextEnabled) {
  }

  public void setText(String text) {
    textView.setText(text);
    textView.setVisibility(VISIBLE);
  }

  public void setText(Spanned text) {
    textView.setText(text);
    textView.setVisibility(VISIBLE);
  }

  /**
   * Read from the constructor, so an override must not depend on subclass fields, which are not
   * yet set then.
   */
  protected boolean hasText() {
    return true;
  }
}
