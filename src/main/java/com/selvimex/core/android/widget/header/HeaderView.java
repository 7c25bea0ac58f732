/*
 * Binds the top panel's header text, right button and progress bar from a root view, and offers
 * show and hide and text setters. Clicks on the back and right buttons are forwarded to the
 * TopPanelListener. The back button is looked up, shown and wired only when requested.
 * getCompositeId reports the header text's measured height.
 */
package com.selvimex.core.android.widget.header;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvimex.core.android.generic.SelvimexIconTextView;
import com.selvimex.core.android.map.MapIdProvider;

import app.resources.BoolResources;
import app.resources.ResourceIds;

public class HeaderView implements MapIdProvider {

    private TextView headerText;
    private SelvimexIconTextView rightButton;
    /**
     * Stays null unless the constructor received back as true, so setBackButtonColor needs that
     * case.
     */
    private SelvimexIconTextView backButton;
    private ProgressBar progressBar;
    private final TopPanelListener listener;

    public HeaderView(View rootView, final TopPanelListener listener, boolean back) {
        headerText = rootView.findViewById(ResourceIds.top_panel_header);
        rightButton = rootView.findViewById(ResourceIds.top_panel_right_btn);
        progressBar = rootView.findViewById(ResourceIds.top_panel_progress_bar);
        this.listener = listener;
        if (back) {
            backButton = rootView.findViewById(ResourceIds.top_panel_back_btn);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(v -> listener.onBackBtnClick());
            if (rootView.getContext().getResources().getBoolean(BoolResources.is_rtl)) {
                // Half a turn mirrors the back glyph for right-to-left layouts.
                backButton.setRotation(180f);
            }
        }
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    public void setBackButtonColor(int colorRes) {
        // colorRes is a color resource id, resolved through the button's own resources.
        backButton.setTextColor(backButton.getContext().getResources().getColor(colorRes));
    }

    public void setHeaderTextResource(int resourceId) {
        headerText.setText(resourceId);
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }

    public void setRightButtonIcon(int fontIcon) {
        rightButton.setFontIcon(fontIcon);
        // The click handler is attached here, so the right button forwards clicks only after an
        // icon has been set through this method.
        rightButton.setOnClickListener(v -> listener.onRightButtonClick());
        showRightButton();
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }


    public interface TopPanelListener {

        void onRightButtonClick();

        void onBackBtnClick();
    }

    @Override
    public int getCompositeId() {
        // Measured height is zero until the header text has gone through a measure pass.
        return headerText.getMeasuredHeight();
    }


}
