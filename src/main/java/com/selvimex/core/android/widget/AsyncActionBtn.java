/*
 * A button-like composite that cross-fades between a main state, a progress state and a success
 * state. init inflates the layout chosen by getLayoutId, reads the styled attributes into fields,
 * then bindViews applies them to the main text, the success text and the progress bar. Each show*
 * method ends any running animatorSet, builds fresh fade and text-colour animators and starts them
 * together through playAnimations. setBtnState jumps the same views to a final state without
 * animation. Text-colour animators exist only when a progress text colour attribute is present.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvimex.core.android.generic.animation.ViewAnimations;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.animation.AnimatorUtils;

public class AsyncActionBtn extends RelativeLayout
{
    /**
     * Pixel size, or -1 when the attribute is absent; -1 is the "unset" marker for every int field
     * read from attributes.
     */
    private int btnTextSize;
    private int doneBtnColor;
    private int drawablePadding;
    private ProgressBar progressBar;
    /**
     * After bindViews holds either the attribute colour or the text view's own colour, the target
     * when animating back to normal.
     */
    private int mainBtnColor;
    private TextView mainTextView;
    private String mainText;
    private int mainDrawableRes;
    private int progressBarColor;
    private int progressTextColor;
    private String successText;
    private TextView successTextView;
    private int successDrawableRes;
    
    /**
     * Null until the first show* call, which is why cancelAnimation checks for null.
     */
    private AnimatorSet animatorSet;

    public AsyncActionBtn(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }
    
    public AsyncActionBtn(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void cancelAnimation()
    {
        if (animatorSet != null && animatorSet.isRunning()) 
        { 
            // end() rather than cancel() jumps the running animators to their end values, so the
            // next set starts from a finished state.
            animatorSet.end();
        }
    }

    private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle)
    {
        // Uses defStyle as the default style attribute and no default style resource; recycled in
        // finally even if a lookup throws.
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.AsyncActionBtn, defStyle, 0);
        try
        {
            mainText = attributes.getString(R.styleable.AsyncActionBtn_mainText);
            successText = attributes.getString(R.styleable.AsyncActionBtn_successText);
            mainDrawableRes = attributes.getResourceId(R.styleable.AsyncActionBtn_mainDrawable, -1);
            successDrawableRes = attributes.getResourceId(R.styleable.AsyncActionBtn_successDrawable, -1);
            drawablePadding = attributes.getDimensionPixelSize(R.styleable.AsyncActionBtn_textDrawablePadding, 0);
            btnTextSize = attributes.getDimensionPixelSize(R.styleable.AsyncActionBtn_btnTextSize, -1);
            mainBtnColor = attributes.getColor(R.styleable.AsyncActionBtn_mainBtnColor, -1);
            progressTextColor = attributes.getColor(R.styleable.AsyncActionBtn_progressStateTextColor, -1);
            doneBtnColor = attributes.getColor(R.styleable.AsyncActionBtn_doneBtnColor, -1);
            progressBarColor = attributes.getColor(R.styleable.AsyncActionBtn_progressBarColor, -1);
        }
        finally
        {
            attributes.recycle();
        }
    }
    
    private void bindViews(View view)
    {
        mainTextView = (TextView)view.findViewById(app.resources.ResourceIds.async_btn_main_text);
        successTextView = (TextView)view.findViewById(app.resources.ResourceIds.async_btn_action_finished);
        progressBar = (ProgressBar)view.findViewById(app.resources.ResourceIds.async_btn_progress_bar);
        mainTextView.setText(mainText);
        successTextView.setText(successText);
        // setCompoundDrawable leaves the text view untouched when the id is -1.
        setCompoundDrawable(mainTextView, mainDrawableRes);
        setCompoundDrawable(successTextView, successDrawableRes);
        if (btnTextSize != -1)
        {
            mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            successTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        if (mainBtnColor != -1)
            mainTextView.setTextColor(mainBtnColor);
        else mainBtnColor = mainTextView.getCurrentTextColor();
        if (doneBtnColor != -1)
            successTextView.setTextColor(doneBtnColor);
        if (progressBarColor != -1)
            progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_ATOP);
    }
    
    /**
     * Replaces the shared set with a new one; every animator passed in starts at the same moment.
     */
    private void playAnimations (Animator ... animators)
    {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
    
    private void setCompoundDrawable(final TextView textView, final int drawableRes)
    {
        if (drawableRes != -1)
        {
            // The drawable goes on the left, sized to its intrinsic bounds.
            textView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable2(drawableRes), null, null, null);
            textView.setCompoundDrawablePadding(drawablePadding);
        }
    }

    /**
     * This is gated on progressTextColor, not mainBtnColor. If only the progress colour is set,
     * the text animates back to the layout's original text colour.
     */
    private ValueAnimator getChangeColorToNormalAnimator()
    {
        if (progressTextColor != -1)
            return ViewAnimations.createTextColorAnimator(mainTextView, mainBtnColor, 300);
        return null;
    }

    private ValueAnimator getChangeColorToProgressAnimator()
    {
        // A 300 ms animation toward the progress colour; null when no progress colour is set, and
        // callers then leave it out of the set.
        if (progressTextColor != -1)
            return ViewAnimations.createTextColorAnimator(mainTextView, progressTextColor, 300);
        return null;
    }
    
    void init(final Context context, final AttributeSet attrs, final int defStyle)
    {
        // Called from the constructor, so an override must not rely on subclass fields, which are
        // not yet initialised at that point.
        final int layoutId = getLayoutId();
        final View view = inflate(context, layoutId, this);
        // Must precede bindViews, because binding reads the fields this fills.
        readAttributes(context, attrs, defStyle);
        bindViews(view);
    }

    /**
     * Re-enables the button and fades the progress bar out. After showSuccessState the main text
     * fades back in and the success text fades out.
     */
    public void showMainState()
    {
        cancelAnimation();
        setEnabled(true);
        ObjectAnimator hideProgress = AnimatorUtils.fadeOut(progressBar, 200, null);
        ValueAnimator changeToNormal = getChangeColorToNormalAnimator();
        // The branches cover the four combinations of a visible success text and an available
        // colour animator, so playAnimations never receives a null.
        if (successTextView.getVisibility() == VISIBLE)
        {
            ObjectAnimator showMainTextView = AnimatorUtils.fadeIn(mainTextView, 300, null);
            ObjectAnimator hideSuccessTextView = AnimatorUtils.fadeOut(successTextView, 200, null);
            if (changeToNormal != null)
                playAnimations(hideProgress, showMainTextView, hideSuccessTextView, changeToNormal);
            else playAnimations(hideProgress, showMainTextView, hideSuccessTextView);
        }
        else if (changeToNormal != null)
            playAnimations(hideProgress, changeToNormal);
        else playAnimations(hideProgress);
    }

    protected int getLayoutId()
    {
        return R.layout.async_action_btn;
    }

    public void showProgressState()
    {
        // Disabled first so the button ignores clicks while the work runs.
        setEnabled(false);
        cancelAnimation();
        ObjectAnimator showProgressBar = AnimatorUtils.fadeIn(progressBar, 300, null);
        ValueAnimator changeTextColorAnimator = getChangeColorToProgressAnimator();
        if (changeTextColorAnimator != null)
            playAnimations(showProgressBar, changeTextColorAnimator);
        else playAnimations(showProgressBar);
    }

    public void showSuccessState()
    {
        // Does not change the enabled flag, so after showProgressState the button stays disabled;
        // only showMainState and setBtnState re-enable it.
        cancelAnimation();
        ObjectAnimator hideProgress = AnimatorUtils.fadeOut(progressBar, 200, null);
        ObjectAnimator hideMainTextView = AnimatorUtils.fadeOut(mainTextView, 200, null);
        ObjectAnimator showSuccessTextView = AnimatorUtils.fadeIn(successTextView, 300, null);
        playAnimations(hideProgress, hideMainTextView, showSuccessTextView);
    }

    /**
     * false shows the success text and true the main text; the progress bar is hidden in both
     * cases.
     */
    public void setBtnState(boolean enabled)
    {
        setEnabled(enabled);
        if (!enabled)
        {
            successTextView.setVisibility(VISIBLE);
            mainTextView.setVisibility(GONE);
        }
        else
        {
            successTextView.setVisibility(GONE);
            mainTextView.setVisibility(VISIBLE);
        }
        progressBar.setVisibility(GONE);
    }

    public void setMainText(String string)
    {
        // The field is kept in step with the view so both hold the same text.
        this.mainText = string; 
        this.mainTextView.setText(string);
    }

    public void setSuccessText(String string)
    {
        this.successText = string;
        this.successTextView.setText(string);
    }
}
