/*
 * Measures the soft keyboard with an invisible popup and reports height changes to a listener. The
 * popup is zero pixels wide and full height and resizes for the input method, so its visible
 * display frame shrinks while the keyboard is up. A global layout listener recomputes the height
 * after each layout pass and forwards it with the current orientation. Call showAtBottom once the
 * activity's content view is attached; dismissPopup clears the listener before dismissing.
 */
package com.selvimex.core.android.util.popup;

import com.selvimex.core.android.R;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;


public class KeyboardAwarePopup extends PopupWindow {
    private Activity activity;
    /**
     * These hold the last nonzero height seen in each orientation; a hidden keyboard reports 0
     * without overwriting them.
     */
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    private View contentView;
    private KeyboardListener listener;
    private View anchorView;

    public KeyboardAwarePopup(Activity activity) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow, null, false);
        setContentView(contentView);

        // Adjust-resize makes the popup window shrink when the keyboard appears, and the
        // visible-frame measurement depends on that shrinking.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        anchorView = activity.findViewById(android.R.id.content);

        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView != null) {
                    updateKeyboardHeight();
                }
            }
        });
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void updateKeyboardHeight() {
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();
        // The keyboard height is the part of the display below the visible frame, e.g. a display
        // height of 1920 and a visible bottom of 1200 give 720.
        int newKeyboardHeight = displaySize.y - rect.bottom;

        if (newKeyboardHeight == 0) {
            notifyListener(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = newKeyboardHeight;
            notifyListener(portraitKeyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = newKeyboardHeight;
            notifyListener(landscapeKeyboardHeight, orientation);
        }
    }

    private void notifyListener(int keyboardHeight, int orientation) {
        if (listener != null) {
            listener.onKeyboardChanged(keyboardHeight, orientation);
        }
    }

    public void dismissPopup() {
        // Clearing the listener first means layout passes triggered by the dismissal are not
        // reported to it.
        listener = null;
        dismiss();
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void showAtBottom() {
        // Skips a second show, and skips when the anchor has no window token yet, because a popup
        // cannot be attached before its parent window exists.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
