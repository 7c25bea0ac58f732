/*
 * Animates the category grid between its one-row and its full state. setup must run first: it
 * keeps the second item group, the drop-down button and the text color, and has CategorySizer
 * compute the target heights. expand and collapse then animate the grid height, move and fade the
 * second-group items between the button and their cells, and move and turn the button. Item
 * animations report their start and end to the PanelListener.
 */
package core.selvimex.com.view.category.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import app.ui.map.listener.PanelListener;

import java.util.List;

public class CategoryAnimator {

    private CategorySizer sizer;
    private PanelListener listener;

    private GridLayout gridLayout;
    private SingleCategoryItem dropDown;
    private List<SingleCategoryItem> items;

    /**
     * Color that labels fade in to and out from; 0, fully transparent, is the hidden end.
     */
    private int textColor;

    /**
     * Starts from the current measured height, so a collapse begun mid-expand continues from where
     * the grid is; each frame re-applies the layout params so the grid is laid out again.
     */
    private void animateHeight(final int newHeight, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(gridLayout.getMeasuredHeight(), newHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int newHeight = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = gridLayout.getLayoutParams();
                layoutParams.height = newHeight;
                gridLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    /**
     * ofInt alone would interpolate the packed int as one number, so ArgbEvaluator blends each
     * channel; fading from 0 to black is about half opaque at half time.
     */
    private void animateTextColor(TextView textView, boolean isAppearing, int duration) {
        ValueAnimator animator;
        if (isAppearing) {
            animator = ObjectAnimator.ofInt(textView, "textColor", 0, textColor);
        } else {
            animator = ObjectAnimator.ofInt(textView, "textColor", textColor, 0);
        }
        animator.setDuration(duration);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * Items fly to the first second-group item's position, fade and end INVISIBLE, so items must
     * not be empty; collapseAnimated makes the label fade twice the move time.
     */
    private void collapseItems(int animationDuration, int colorAnimation) {
        float dropDownX = items.get(0).getX();
        float dropDownY = items.get(0).getY();
        for (final SingleCategoryItem item : items) {
            float x = item.getX();
            float y = item.getY();

            item.setX(x);
            item.setY(y);
            item.getCategoryLabel().setTextColor(textColor);
            animateTextColor(item.getCategoryLabel(), false, colorAnimation);
            // Stops an unfinished move on this item so the new one starts from its current
            // position.
            item.animate().cancel();
            item.animate().x(dropDownX).y(dropDownY).alpha(0f).setDuration(animationDuration).setListener(
                    new AnimationCallbackListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            item.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Items hidden by an earlier collapse are INVISIBLE, so they are shown
                            // at full opacity first.
                            item.setVisibility(View.VISIBLE);
                            item.setAlpha(1f);
                        }
                    }).setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator()).start();
        }
    }

    /**
     * setX stores the offset from the item's own cell as translation, so animating translation to
     * 0 brings it home; an item laid out at x 0 with the button at x 300 starts at translationX
     * 300.
     */
    private void expandItems(int duration) {
        float dropDownX = dropDown.getX();
        float dropDownY = dropDown.getY();
        for (final SingleCategoryItem item : items) {
            item.setX(dropDownX);
            item.setY(dropDownY);
            item.getCategoryLabel().setTextColor(0);
            animateTextColor(item.getCategoryLabel(), true, duration);
            item.animate().cancel();
            item.animate().translationX(0).translationY(0).alpha(1f).setDuration(duration).setListener(
                    new AnimationCallbackListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            item.setVisibility(View.VISIBLE);
                            item.setAlpha(0f);
                        }
                    }).setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator()).start();
        }
    }

    /**
     * Receives onClose when an item animation starts and onOpen when it ends or is cancelled; may
     * stay null.
     */
    public void setListener2(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses must call super so these notifications still reach the listener.
     */
    class AnimationCallbackListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);

            if (listener != null)
                listener.onClose();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (listener != null)
                listener.onOpen();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            if (listener != null)
                listener.onOpen();
        }
    }

    public void collapse() {
        collapseAnimated(true);
    }

    /**
     * Unanimated calls use 0 for every duration; animated ones move items in 200 ms and fade
     * labels in 400 ms.
     */
    public void collapseAnimated(boolean animated) {
        int animationDuration;
        int animationDuration2;
        if (animated) {
            animationDuration = 200;
            animationDuration2 = 400;
        } else {
            animationDuration = 0;
            animationDuration2 = 0;
        }
        collapseItems(animationDuration, animationDuration2);
        animateHeight(sizer.getCollapsedHeight(), animationDuration);
        // The button returns to the top padding, the first row, and its icon turns back to 0.
        dropDown.animate().translationX(0).y(gridLayout.getPaddingTop()).setDuration(animationDuration).start();
        dropDown.getCategoryIcon().animate().rotation(0f).setDuration(animationDuration).start();
    }

    public void expand() {
        expandAnimated(true);
    }

    public void expandAnimated(boolean animated) {
        int animationDuration;
        int animationDuration2;
        if (animated) {
            animationDuration = 200;
            animationDuration2 = 400;
        } else {
            animationDuration = 0;
            animationDuration2 = 0;
        }
        expandItems(animationDuration2);
        animateHeight(sizer.getExpandedHeight(), animationDuration);
        // The button drops to the top of the last row and its icon turns to 180 degrees.
        dropDown.animate().y(sizer.getTranslationOffset()).setDuration(animationDuration).start();
        dropDown.getCategoryIcon().animate().rotation(180f).setDuration(animationDuration).start();
    }


    /**
     * The children must already be measured, since CategorySizer reads their heights; the heights
     * are not computed again later.
     */
    public void setup(GridLayout gridLayout, CategoryViewBuilder.ItemGroups groups, int textColor, int columnCount) {
        this.items = groups.secondItems;
        this.dropDown = groups.dropDown;
        this.textColor = textColor;
        this.gridLayout = gridLayout;
        sizer = new CategorySizer();
        sizer.measure(gridLayout, groups, columnCount);
    }
}
