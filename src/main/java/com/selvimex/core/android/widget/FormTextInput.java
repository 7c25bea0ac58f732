/*
 * Wraps an edit text together with an error icon and an error message, all inflated from a layout
 * and configured from styled attributes. showError fades the icon in and animates its tint, then
 * expands the message and animates its color; hideError reverses this. A flag makes both calls
 * idempotent. Typing enough non-blank characters calls hideError, so only the owner shows errors,
 * while input alone can clear them.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ResourceIds;

import com.selvimex.core.android.generic.animation.ViewAnimations;
import com.selvimex.core.android.util.animation.AnimatorUtils;

public class FormTextInput extends RelativeLayout {

  private TextView errorMessage;
  private ImageView errorIcon;
  private EditText editText;
  private ValueAnimator errorIconAnimator;
  private String hintText;
  private String errorText;
  private int errorColor;
  private int maxLength;
  private int maxLines;
  /**
   * Measured once in initViews and used as the expand and collapse target.
   */
  private int errorMessageHeight;
  private int nextFocusId;
  /**
   * The edit text's hint color at setup; the error message returns to it when hidden.
   */
  private int hintColor;
  private boolean errorShown;
  private ValueAnimator errorMessageHeightAnimator;
  private ValueAnimator errorMessageColorAnimator;
  private int minChars;

  {
    new Property<EditText, Integer>(int.class, "hintColor") {

      @Override
      public Integer get(EditText object) {
        return object.getCurrentHintTextColor();
      }

      @Override
      public void set(EditText object, Integer value) {
        object.setHintTextColor(value);
      }
    };
  }

  /**
   * Lets ObjectAnimator drive setTextColor with int colors, together with ArgbEvaluator.
   */
  final Property<TextView, Integer> textColorProperty =
      new Property<TextView, Integer>(int.class, "textColor") {

        @Override
        public Integer get(TextView object) {
          return object.getCurrentTextColor();
        }

        @Override
        public void set(TextView object, Integer value) {
          object.setTextColor(value);
        }
      };

  public FormTextInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs, 0);
  }

  public FormTextInput(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context, attrs, defStyle);
  }

  void hideErrorIcon() {
    // Fades out over 300 ms and only then turns INVISIBLE, so the icon keeps its space; the tint
    // is cleared at once.
    errorIcon.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        errorIcon.setVisibility(INVISIBLE);
      }
    }).start();
    clearErrorIconColor();
  }

  void hideErrorMessage() {

    // A running height animator is paused before being replaced, so the old and new animators do
    // not both drive the height.
    if (errorMessageHeightAnimator != null) {
      if (errorMessageHeightAnimator.isRunning()) {
        errorMessageHeightAnimator.pause();
      }
    }
    errorMessageHeightAnimator =
        ViewAnimations.createCollapseAnimator(errorMessage, errorMessageHeight);
    errorMessageHeightAnimator.start();
    if (errorMessageColorAnimator != null) {
      if (errorMessageColorAnimator.isRunning()) {
        errorMessageColorAnimator.cancel();
      }
    }
    errorMessage.setTextColor(hintColor);
  }

  void initViews(Context context, AttributeSet attrs, int defStyle) {
    // Attributes are read before inflating because their values go straight into the inflated
    // views.
    readAttributes(context, attrs, defStyle);
    inflate(context, R.layout.form_text_input, this);
    editText = (EditText) findViewById(ResourceIds.form_edit_text);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Leading and trailing blanks are ignored: with minChars 3, "  ab " keeps the error and
        // "abc" hides it. The default of -1 hides it on any change.
        if (s.toString().trim().length() >= minChars) {
          hideError();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    editText.setHint(hintText);

    // -1 is the not-set value for the length, line and focus attributes.
    if (maxLength != -1) {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    if (maxLines != -1) {
      editText.setMaxLines(maxLines);
    }

    if (nextFocusId != -1) {
      editText.setNextFocusDownId(nextFocusId);
    } else {
      // Without a next-focus target, horizontal scrolling is turned off so the text wraps.
      editText.setHorizontallyScrolling(false);
    }
    hintColor = editText.getCurrentHintTextColor();

    errorIcon = (ImageView) findViewById(ResourceIds.form_error_icon);
    errorMessage = (TextView) findViewById(ResourceIds.form_error_msg);
    errorMessage.setText(errorText);
    // Two zero specs are UNSPECIFIED, giving the message's natural height before it is first
    // shown.
    errorMessage.measure(0, 0);
    errorMessageHeight = errorMessage.getMeasuredHeight();
  }

  void readAttributes(Context context, AttributeSet attrs, int defStyle) {
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.FormTextInput, defStyle, 0);
    try {
      hintText =
          a.getString(R.styleable.FormTextInput_hintText);
      errorText = a.getString(R.styleable.FormTextInput_errorMsgText);
      errorColor = a.getColor(R.styleable.FormTextInput_errorColor, Color.RED);
      maxLength = a.getInt(R.styleable.FormTextInput_editTextMaxLength, -1);
      maxLines = a.getInt(R.styleable.FormTextInput_editTextMaxLines, -1);
      minChars = a.getInt(R.styleable.FormTextInput_editTextMinChars, -1);
      nextFocusId = a.getResourceId(R.styleable.FormTextInput_nextFocusId, -1);
    } finally {
      a.recycle();
    }
  }

  public void showError() {
    if (errorShown) {
      return;
    }
    errorShown = true;
    showErrorIcon();
    showErrorMessage();
  }

  public EditText getEditText() {
    return editText;
  }

  void showErrorIcon() {
    // Starting from alpha 0 makes the fade begin transparent even in the middle of a hide.
    // setListener(null) drops the hide listener, which would otherwise set INVISIBLE when this
    // fade ends.
    errorIcon.setAlpha(0f);
    errorIcon.setVisibility(VISIBLE);
    errorIcon.animate().alpha(1).setDuration(300).setListener(null).start();
    animateErrorIcon();
  }

  void showErrorMessage() {
    if (errorMessageHeightAnimator != null && errorMessageHeightAnimator.isRunning()) {
      errorMessageHeightAnimator.pause();
    }
    errorMessageHeightAnimator =
        ViewAnimations.createExpandAnimator(errorMessage, errorMessageHeight);
    errorMessageHeightAnimator.start();

    // A color animation that is already running is left alone rather than restarted.
    if (errorMessageColorAnimator != null && errorMessageColorAnimator.isRunning()) {
      return;
    }

    errorMessageColorAnimator = ObjectAnimator.ofInt(errorMessage, textColorProperty, errorColor);
    errorMessageColorAnimator.setEvaluator(new ArgbEvaluator());
    AnimatorUtils.applyPulse(errorMessageColorAnimator, false);
    errorMessageColorAnimator.start();
  }

  public void animateErrorIcon() {
    // Does nothing while the tint animation runs, so repeated calls do not stack animators.
    if (errorIconAnimator != null && errorIconAnimator.isRunning()) {
      return;
    }
    errorIconAnimator = ViewAnimations.createColorFilterAnimator(errorIcon, errorColor);
    errorIconAnimator.start();
  }

  public void clearErrorIconColor() {
    // A running tint animation is cancelled first so it cannot reapply a filter after the clear.
    if (errorIconAnimator != null && errorIconAnimator.isRunning()) {
      errorIconAnimator.cancel();
    }
    errorIcon.clearColorFilter();
  }

  void hideError() {
    // Does nothing unless an error is shown; the flag is cleared before animating.
    if (!errorShown) {
      return;
    }

    errorShown = false;
    hideErrorIcon();
    hideErrorMessage();
  }
}
