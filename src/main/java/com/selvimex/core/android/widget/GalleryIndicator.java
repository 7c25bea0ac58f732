/*
 * Draws a page indicator for a ViewPager: a centered row of dots, one per adapter page, with a
 * SpringView on top whose head and foot points stretch between dots while pages scroll. Nothing is
 * built until setViewPager, which creates the container, dots and spring view and installs a page
 * listener. That listener moves and resizes the two points, optionally scrubs a color animation,
 * and forwards each callback to the listener set through setOnPageChangeListener.
 */
package com.selvimex.core.android.widget;

import com.selvimex.core.android.R;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import github.chenupt.springindicator.SpringView;
import github.chenupt.springindicator.TabClickListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryIndicator extends RelativeLayout {

  private SpringView springView;
  private LinearLayout dotContainer;
  private List<ImageView> dots;
  private int dotBackground;
  private int indicatorColorRes;
  private int indicatorColorsRes;
  private int[] indicatorColors;

  private float bezierRadiusMin;
  private float bezierRadiusMax;
  private float radiusDelta;
  /**
   * Steepness of the atan easing used for head and foot movement.
   */
  private float curveFactor = 0.5f;

  /**
   * The head finishes moving by 60% of a page scroll; the foot waits until past 40%, which is 1 -
   * headThreshold.
   */
  private float headThreshold = 0.6f;
  private float footThreshold = 1 - headThreshold;

  private int dotPadding;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private TabClickListener tabClickListener;
  private ObjectAnimator indicatorAnimator;

  public GalleryIndicator(Context context) {
    this(context, null);
  }

  public GalleryIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  private void addSpringView() {
    springView = new SpringView(getContext());
    if (indicatorColorRes != 0) {
      springView.setIndicatorColor(getResources().getColor(indicatorColorRes));
    }
    addView(springView);
  }

  private void addDotContainer() {
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(CENTER_HORIZONTAL, -1);

    dotContainer = new LinearLayout(getContext());
    dotContainer.setLayoutParams(layoutParams);
    dotContainer.setOrientation(LinearLayout.HORIZONTAL);
    dotContainer.setGravity(Gravity.CENTER);
    addView(dotContainer);
  }

  private void addDots() {
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1.0f);

    dots = new ArrayList<>();

    // The dot count is taken once from the adapter; later changes to its count are not reflected.
    for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
      final int index = i;
      ImageView dot = new ImageView(getContext());
      if (dotBackground != 0) {
        dot.setImageResource(dotBackground);
      }
      dot.setScaleType(ImageView.ScaleType.CENTER);
      dot.setLayoutParams(layoutParams);
      dot.setPadding(dotPadding, 0, dotPadding, 0);
      dot.setOnClickListener(v -> {
        // With no listener every click switches pages; a listener returning false vetoes the
        // switch.
        if (tabClickListener == null || tabClickListener.onTabClick(index)) {
          viewPager.setCurrentItem(index);
        }
      });
      dots.add(dot);
      dotContainer.addView(dot);
    }
  }

  /**
   * Drives the spring view's indicatorColor through setIndicatorColor by reflection, blending
   * colors with ArgbEvaluator. It is never started; onPageScrolled scrubs it with
   * setCurrentPlayTime across the 3000 ms duration.
   */
  private void createIndicatorAnimator() {
    indicatorAnimator = ObjectAnimator.ofInt(springView, "indicatorColor", indicatorColors);
    indicatorAnimator.setEvaluator(new ArgbEvaluator());
    indicatorAnimator.setDuration(3000);
  }

  /**
   * Returns this dot's x minus the next dot's x. With dots at 0 and 40 this gives -40, so
   * subtracting a fraction of it moves toward the next dot.
   */
  private float dotSpacing(int currentItem) {
    float currentDotX = dots.get(currentItem + 1).getX();
    float lastDotX = dots.get(currentItem).getX();
    return lastDotX - currentDotX;
  }

  /**
   * Center of the dot in this view's coordinates, because the dots are children of the container;
   * width / 2 is integer division.
   */
  private float dotCenterX(int currentItem) {
    return dotContainer.getX()
        + dots.get(currentItem).getX() + dots.get(currentItem).getWidth() / 2;
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BezierIndicator);

    dotBackground = a.getResourceId(R.styleable.BezierIndicator_bezierDotBg, 0);
    indicatorColorRes = a.getResourceId(R.styleable.BezierIndicator_bezierIndicatorColor, 0);
    indicatorColorsRes = a.getResourceId(R.styleable.BezierIndicator_bezierIndicatorColors, 0);
    bezierRadiusMax = a.getDimension(R.styleable.BezierIndicator_bezierRadiusMax, bezierRadiusMax);
    bezierRadiusMin = a.getDimension(R.styleable.BezierIndicator_bezierRadiusMin, bezierRadiusMin);
    dotPadding =
        a.getDimensionPixelSize(R.styleable.BezierIndicator_bezierDotPadding, 0);

    a.recycle();

    if (indicatorColorsRes != 0) {
      indicatorColors = getResources().getIntArray(indicatorColorsRes);
    }
    radiusDelta = bezierRadiusMax - bezierRadiusMin;
  }

  /**
   * The spring view is added last so it draws above the dots.
   */
  private void setupViews() {
    addDotContainer();
    addDots();
    addSpringView();
  }

  private void updateAnimation(long progress) {
    if (indicatorAnimator == null) {
      createIndicatorAnimator();
    }
    indicatorAnimator.setCurrentPlayTime(progress);
  }

  private void attachPageListener() {
    // Replaces any listener already set on the ViewPager; callers receive events through
    // setOnPageChangeListener instead.
    viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only pages that have a following dot get the stretch; the last page pins both points to
        // its dot at full radius.
        if (position < dots.size() - 1) {
          // The head radius grows from min to max over the second half of the scroll, while the
          // foot shrinks from max to min over the first half. At offset 0.25 the foot is min + 0.5
          // × delta and the head is min.
          if (positionOffset < 0.5f) {
            springView.getHeadPoint().setRadius(bezierRadiusMin);
          } else {
            float delta = (positionOffset - 0.5f) / 0.5f * radiusDelta;
            springView.getHeadPoint().setRadius(bezierRadiusMin + delta);
          }

          if (positionOffset < 0.5f) {
            float delta = (1 - positionOffset / 0.5f) * radiusDelta;
            springView.getFootPoint().setRadius(bezierRadiusMin + delta);
          } else {
            springView.getFootPoint().setRadius(bezierRadiusMin);
          }

          float headRatio = 1F;
          if (positionOffset < headThreshold) {
            // 临界点是0.6，表示前60%的距离内，head点移动速度需要超出一定比例
            float targetScrollRatio = positionOffset / headThreshold;
            // This atan curve maps 0 to 0 and 1 to 1 in an S shape. At offset 0.3 the target is
            // 0.5, the curve gives 0.5 and the head is halfway to the next dot.
            float currentScrollRatio =
                (float) ((Math.atan(targetScrollRatio * curveFactor * 2 - curveFactor)
                    + Math.atan(curveFactor))
                    / (2 * Math.atan(curveFactor)));
            headRatio = currentScrollRatio;
          }
          float headDistance = headRatio * dotSpacing(position);
          float headX = dotCenterX(position) - headDistance;
          springView.getHeadPoint().setX(headX);

          // 同理，底部点在后40%的距离内需要给与一定的速度差
          float footRatio = 0F;
          if (positionOffset > footThreshold) {
            // For example, offset 0.7 gives a target of 0.5, and the foot is halfway.
            float targetRatio = (positionOffset - footThreshold) / (1 - footThreshold);
            float currentRatio =
                (float) ((Math
                    .atan(targetRatio * curveFactor * 2 - curveFactor)
                    + Math
                    .atan(curveFactor)) / (2 * Math
                    .atan(curveFactor)));
            footRatio = currentRatio;
          }
          float footDistance = footRatio * dotSpacing(position);
          float footX = dotCenterX(position) - footDistance;
          springView.getFootPoint().setX(footX);

          // Resting exactly on a page, both points take full radius.
          if (positionOffset == 0.0f) {
            springView.getHeadPoint().setRadius(bezierRadiusMax);
            springView.getFootPoint().setRadius(bezierRadiusMax);
          }
        } else {
          springView.getHeadPoint().setX(dotCenterX(position));
          springView.getFootPoint().setX(dotCenterX(position));
          springView.getHeadPoint().setRadius(bezierRadiusMax);
          springView.getFootPoint().setRadius(bezierRadiusMax);
        }

        if (indicatorColorsRes != 0) {
          // Maps the overall scroll position onto the 3000 ms animation: with 4 pages, position 1
          // and offset 0.5 give 1.5 / 4 × 3000 = 1125 ms.
          long progress =
              (long) ((position + positionOffset) / viewPager.getAdapter().getCount() * 3000);
          updateAnimation(progress);
        }

        springView.postInvalidate();

        if (pageChangeListener != null) {
          pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (pageChangeListener != null) {
          pageChangeListener.onPageScrollStateChanged(state);
        }
      }

      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (pageChangeListener != null) {
          pageChangeListener.onPageSelected(position);
        }
      }
    });
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // viewPager is null until setViewPager runs, and until then there are no dots to align.
    if (changed && viewPager != null) {
      updateSpringPosition();
    }
  }

  /**
   * Centers head and foot on the current dot on both axes. It needs setViewPager first, since dots
   * and springView are created there.
   */
  public void updateSpringPosition() {
    View dot = dots.get(viewPager.getCurrentItem());
    springView.getHeadPoint().setX(dot.getX() + dotContainer.getX() + dot.getWidth() / 2);
    springView.getHeadPoint().setY(dot.getY() + dot.getHeight() / 2);
    springView.getFootPoint().setX(dot.getX() + dotContainer.getX() + dot.getWidth() / 2);
    springView.getFootPoint().setY(dot.getY() + dot.getHeight() / 2);
    springView.animCreate();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  public void setOnTabClickListener(TabClickListener listener) {
    this.tabClickListener = listener;
  }

  /**
   * Each call builds and adds a fresh container, dots and spring view, and replaces the pager's
   * page listener.
   */
  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    setupViews();
    attachPageListener();
  }
}
