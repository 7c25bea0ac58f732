/*
 * Text view that changes its alpha while pressed. Reading attributes, clickability and the pressed
 * alpha are all delegated to a ClickableDelegate. setPressed passes every pressed change to the
 * delegate after the framework has updated the state.
 */
package core.selvimex.com.view.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import core.selvimex.com.view.text.ClickableDelegate;

public class ClickableTextView extends TextView {

    private ClickableDelegate clickableHelper = new ClickableDelegate();

    /**
     * This constructor skips initAttributes, so the delegate keeps its defaults.
     */
    public ClickableTextView(Context context) {
        super(context);
    }


    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read with default style 0 and default alpha 0.
        initAttributes(context, attrs, 0,0);
    }


    public ClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defaultAlpha)
    {
        clickableHelper.readAttributes(context, attrs, defStyle, defaultAlpha);
    }

    public void setCustomClickable(boolean enable)
    {
        clickableHelper.setClickable(enable);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        clickableHelper.applyPressedAlpha(pressed, this);
    }
}
