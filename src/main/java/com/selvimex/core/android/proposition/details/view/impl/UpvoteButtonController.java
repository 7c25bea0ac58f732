/*
 * Routes tip-detail callbacks to an IncrementDecrementOnceAsyncBtn, turning each into a button
 * animation, a count change or a short Toast built from the stored context.
 */
package com.selvimex.core.android.proposition.details.view.impl;

import android.content.Context;
import android.widget.Toast;

import com.selvimex.core.android.proposition.details.view.TipDetailCallbacks;
import com.selvimex.core.android.proposition.details.widget.IncrementDecrementOnceAsyncBtn;
import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

public class UpvoteButtonController implements TipDetailCallbacks {
  private Context context;
  private IncrementDecrementOnceAsyncBtn upvoteButton;

  public UpvoteButtonController(Context context, IncrementDecrementOnceAsyncBtn upvoteButton) {
    this.context = context;
    this.upvoteButton = upvoteButton;
  }

  @Override
  public void showProgress() {
    upvoteButton.enableButton();
  }

  @Override
  public void setUpvoteEnabled(boolean enabled) {
    // Neither branch passes a completion callback, so the button stays disabled until a later call
    // enables it.
    if(enabled) {
      upvoteButton.upvote();
    }
    else {
      upvoteButton.undoUpvote();
    }
  }

  @Override
  public void onUpvoteSuccess() {
    Toast.makeText(context, ResourceHelper.getString2(StringIds.already_upvated), Toast.LENGTH_SHORT).show();
    upvoteButton.updateCount(true);
  }

  @Override
  public void showResult(boolean result, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    // A true result reaches the button as shouldDecrement and plays the undo animation.
    upvoteButton.setVoteResult(result);
  }
}
