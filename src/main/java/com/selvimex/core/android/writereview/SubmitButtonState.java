package com.selvimex.core.android.writereview;

import com.selvimex.core.android.R;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;

import app.resources.ResourceIds;

/**
 * This class' sole responsibility is to encapsulate the submit button click behavior and color change.
 */
public class SubmitButtonState {

    private final int enabledColor, disabledColor;
    private final TextView nextButton;

    private final SubmitListener listener;
    private boolean buttonEnabled;
    private boolean textValid;
    private boolean ratingValid;

    /**
     * Root must contain the next button; a missing view makes the cast or the later listener
     * binding fail.
     */
    public SubmitButtonState(View root, SubmitListener listener) {
        this.nextButton = (TextView) root.findViewById(ResourceIds.write_review_next_btn);
        this.listener = listener;

        Resources resources = CoreApplication.getInstance().getResources();
        this.disabledColor = resources.getColor(R.color.write_review_disabled_font);
        this.enabledColor = resources.getColor(R.color.write_review_black_font);

        bindClick();
    }

    private void bindClick() {
        // Passes the current flags even when invalid, so the listener decides what feedback to
        // give.
        nextButton.setOnClickListener(v -> listener.onSubmitRequested(textValid, ratingValid));
    }

    /**
     * Enabled color needs both flags; the color is only rewritten on a change.
     */
    private void updateButtonColor() {
        final boolean shouldEnable = textValid && ratingValid;

        // buttonEnabled starts false with no color set, so the first setter that keeps both flags
        // false leaves the layout's own color.
        if (shouldEnable == buttonEnabled)
            return;

        buttonEnabled = shouldEnable;
        if (buttonEnabled)
            nextButton.setTextColor(enabledColor);
        else
            nextButton.setTextColor(disabledColor);
    }

    /**
     * Setting the same value again is harmless, because only a change of the combined state
     * repaints.
     */
    public void setRatingValid(boolean ratingValid) {
        this.ratingValid = ratingValid;
        updateButtonColor();
    }

    public void setTextValid(boolean textValid) {
        this.textValid = textValid;
        updateButtonColor();
    }

    /**
     * Listener that provides callbacks from the button state object.
     * Reports to the parent object the button state which enables the parent to act on that event.
     */
    public interface SubmitListener {
        /**
         * Fired when the user presses the submit button.
         *
         * @param validText   Whether the text condition (enough characters written) was met.
         * @param validRating Whether the rating condition (a user-selected rating) was met.
         */
        void onSubmitRequested(boolean validText, boolean validRating);
    }

}
