/*
 * A RelativeLayout holding a digit TickerView and two images, one shown before voting and one
 * after. upvote and undoUpvote cross-fade the images, change the count by one at once and disable
 * the view. updateCount, enableButton or the completion callback built in setVoteResult enable it
 * again. Each animation first ends the one still running in animatorSet.
 */
package com.selvimex.core.android.proposition.details.widget;

import com.selvimex.core.android.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.util.animation.AnimatorUtils;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;

import app.resources.ResourceIds;

public class IncrementDecrementOnceAsyncBtn extends RelativeLayout {
  private TickerView countView;
  private View upvoteImage;
  private View upvotedImage;
  private int count;
  private AnimatorSet animatorSet;

  public IncrementDecrementOnceAsyncBtn(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public IncrementDecrementOnceAsyncBtn(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Fades the voted image out and the plain image in together, and hands the callback, if any, to
   * the fade-in. The count drops before the animation starts, so 5 shows 4 and 1 shows a blank
   * label.
   */
  private void animateUndo(Callback callbacks){
    cancelAnimation();
    setEnabled(false);
    ObjectAnimator reverseUnvoteAnimator = AnimatorUtils.fadeOutWithDuration(
      upvotedImage,
      AnimatorUtils.AnimDuration.SHORT,
      null);
    ObjectAnimator appearAnimator = AnimatorUtils.fadeIn(upvoteImage, 300, callbacks);

    setCountText(count - 1);

    playAnimators(reverseUnvoteAnimator,appearAnimator);
  }

  private void animateUpvote(Callback callbacks) {
    cancelAnimation();
    setEnabled(false);
    if(count == 0) {
      setCountText(count);
    }
    ObjectAnimator disapperAnimator = AnimatorUtils.fadeOutWithDuration(
      upvoteImage,
      AnimatorUtils.AnimDuration.SHORT,
      null);
    ObjectAnimator appearAnimator = AnimatorUtils.fadeIn(upvotedImage, 300, callbacks);

    // The count rises before the fade starts, so 0 shows 1.
    setCountText(count+1);

    playAnimators(disapperAnimator,appearAnimator);

  }

  private void initViews(Context context) {
    inflate(context, getLayoutId(), this);

    upvoteImage = findViewById(ResourceIds.upvote_image);
    upvotedImage = findViewById(ResourceIds.upvoted_image);
    countView = findViewById(ResourceIds.upvote_count);
    countView.setCharacterLists(TickerUtils.provideNumberList());
  }

  // A count of zero is shown as a blank label
  private void setCountText(int count) {
    this.count = count;
    countView.setText(count > 0 ? String.valueOf(count) : " ");
  }

  public void undoUpvote() {
    animateUndo(null);
  }

  protected void cancelAnimation() {
    // end() jumps the animators to their final values, so the next animation starts from settled
    // images.
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.end();
    }
  }

  public void upvote() {
    animateUpvote(null);
  }

  /**
   * Sets the state without animation. Only the voted case touches the images, so a false flag
   * leaves them as they are.
   */
  public void setCountAndState(boolean upvoted, int currentCount) {
    count = currentCount;
    setCountText(count);
    if (upvoted) {
      upvoteImage.setVisibility(GONE);
      upvotedImage.setVisibility(VISIBLE);
    }
  }

  protected int getLayoutId() {
    return R.layout.upvote_btn;
  }

  public void updateCount(boolean isDecrement) {
    cancelAnimation();
    setEnabled(true);
    // true subtracts one, so 3 becomes 2. Any animation is ended and the view enabled first.
    setCountText(count + (isDecrement ? -1 : 1));
  }

  public void enableButton() {
    setEnabled(true);
  }

  public void setVoteResult(boolean shouldDecrement) {
    // The callback re-enables the view when the fade-in it is attached to finishes, undoing the
    // disable done at the start of the animation.
    cancelAnimation();
    Callback callbacks = new Callback() {
      @Override
      public void onDone() {
        setEnabled(true);
      }
    };

    if(shouldDecrement){
      animateUndo(callbacks);
    } else {
      animateUpvote(callbacks);
    }
  }

  protected void playAnimators(Animator... animator) {
    // A fresh set each time keeps cancelAnimation pointed at the latest run.
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(animator);
    animatorSet.start();
  }
}
