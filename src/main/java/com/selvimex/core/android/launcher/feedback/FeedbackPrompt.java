/*
 * Shows a feedback prompt view only when the shared Amplify instance says a prompt is due. A flag
 * tracks whether the prompt is visible. The prompt is hidden again either by its close button or
 * by a call to hide().
 */
package com.selvimex.core.android.launcher.feedback;

import android.view.View;
import android.widget.ImageView;

import com.github.stkent.amplify.prompt.CustomLayoutPromptView;

import app.resources.ResourceIds;
import com.github.stkent.amplify.tracking.Amplify;

public class FeedbackPrompt {
  /**
   * Follows only the calls to show and hide, starting from the constructor argument rather than
   * from the view's real visibility.
   */
  private boolean promptVisible = false;
  private boolean shownOnce = false;

  private CustomLayoutPromptView promptView;

  public FeedbackPrompt(CustomLayoutPromptView promptView, boolean promptVisible) {
    this.promptView = promptView;
    this.promptVisible = promptVisible;
  }

  /**
   * Runs after every successful show, so the listener is set again on the same button each time;
   * tapping it goes through hide.
   */
  private void bindCloseButton() {
    ImageView closeButton = (ImageView) promptView.findViewById(ResourceIds.feedback_close_button);
    closeButton.setOnClickListener(v -> {
      hide();
    });
  }

  public void show() {
    if (promptView == null) {
      return;
    }

    // The view is made visible only when the feedback library says the prompt is due, so it stays
    // hidden otherwise.
    if (Amplify.getSharedInstance().shouldPrompt()) {
      promptView.setVisibility(View.VISIBLE);
      Amplify.getSharedInstance().promptIfReady(promptView);
      bindCloseButton();
      promptVisible = true;
    }
  }

  public void hide() {
    promptView.setVisibility(View.GONE);
    promptVisible = false;
  }

  public boolean isVisible() {
    return promptVisible;
  }

  public void markShown() {
    if (shownOnce) {
      return;
    }

    shownOnce = true;
  }
}
