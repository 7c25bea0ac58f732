package com.selvimex.core.android.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.generic.animation.listener.HideAnimatorListener;
import com.selvimex.core.android.generic.animation.listener.LayerAnimatorListener;
import com.selvimex.core.android.generic.animation.listener.ShowAnimatorListener;

/**
 * Each factory below builds and returns an animator without starting it, so the caller has to call
 * start().
 */
public class AnimatorUtils {

	/**
	 * Helper method to return the duration of an {@link AnimDuration}.
	 * 
	 * @param duration
	 *            the {@code enum} for the requested {@code duration}
	 * @return the resulting duration in milliseconds
	 */
	public static int durationOf(AnimDuration duration) {
		// Every declared constant is handled in the switch, so the default branch is reached only
		// if a new constant is added without a case here.
		int animDuration = 0;
		switch (duration) {
		case SHORT:
			animDuration = 200;
			break;
		case MEDIUM:
			animDuration = 300;
			break;
		case SLOW:
			animDuration = 400;
			break;
		case VERY_SLOW:
			animDuration = 500;
			break;
		default:
			throw new IllegalArgumentException("AnimatorUtils: This should never happen - " + "AnimDuration enum not declared in switch of getAnimDuration method");
		}
		return animDuration;
	}

	/**
	 * Method for fading in a {@code View} from an Alpha of 0 to 1 using the
	 * specified {@link AnimDuration} and {@link Callback} {@code completion} block
	 * 
	 * @param v
	 *            the view to fade in
	 * @param duration
	 *            the duration for the fade in
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeInWithDuration(final View v, final AnimDuration duration, final Callback completion) {
		return fadeIn(v, durationOf(duration), completion);
	}

	/**
	 * Method for fading in a {@code View} from an Alpha of 0 to 1 using the
	 * specified duration and {@link Callback} {@code completion} block
	 * 
	 * @param v
	 *            the view to fade in
	 * @param duration
	 *            the duration in milliseconds for the fade in
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeIn(final View v, final int duration, final Callback completion) {
		return fadeInWithFlag(v, duration, completion, true);
	}

	/**
	 * Method for fading in a {@code View} from an Alpha of 0 to 1 using the
	 * specified duration and {@link Callback} {@code completion} block
	 * 
	 * @param v
	 *            the view to fade in
	 * @param duration
	 *            the duration in milliseconds for the fade in
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeInWithFlag(final View v, final int duration, final Callback completion, final boolean setVisibilityFlag) {
		// The animation starts from the view's current alpha, unless the view is already fully
		// opaque, in which case it starts from 0.
		ObjectAnimator fadeOutAnimation = createAlphaIn(v, duration);
		// The visibility flag is passed on to the listener, which decides whether the view's
		// visibility is changed.
		fadeOutAnimation.addListener(new ShowAnimatorListener(v, completion, setVisibilityFlag));

		return fadeOutAnimation;
	}

	/**
	 * Method for fading in a {@code View} from an Alpha of 0 to 1 using the
	 * specified duration and {@link Callback} {@code completion} block
	 * 
	 * @param view
	 *            the view to fade in
	 * @param duration
	 *            the duration in milliseconds for the fade in
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeInNotifyEnd(View view, int duration, final Callback completion) {
		ObjectAnimator fadeInAnimation = createAlphaIn(view, duration);
		// LayerAnimatorListener is given no visibility flag, unlike the fadeIn variants.
		fadeInAnimation.addListener(new LayerAnimatorListener(view, completion));

		return fadeInAnimation;
	}

	/**
	 * Method for fading out a {@code View} from an Alpha of 1 to 0 using the
	 * specified duration and {@link Callback} {@code completion} block
	 * 
	 * @param view
	 *            the view to fade out
	 * @param duration
	 *            the duration in milliseconds for the fade out
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeOut(final View view, final int duration, final Callback completion) {
		return fadeOutWithFlag(view, duration, completion, true);
	}

	/**
	 * Method for fading out a {@code View} from an Alpha of 1 to 0 using the
	 * specified duration and {@link Callback} {@code completion} block
	 * 
	 * @param view
	 *            the view to fade out
	 * @param duration
	 *            the duration in milliseconds for the fade out
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeOutWithFlag(final View view, final int duration, final Callback completion, final boolean setVisibilityFlag) {
		// The animation starts from the current alpha, unless it is already 0, in which case it
		// starts from 1 so the fade is still visible.
		ObjectAnimator fadeOutAnimation = createAlphaOut(view, duration);

		fadeOutAnimation.addListener(new HideAnimatorListener(view, completion, setVisibilityFlag));

		return fadeOutAnimation;
	}

	/**
	 * Method for fading out a {@code View} from an Alpha of 1 to 0 using the
	 * specified {@link AnimDuration} and {@link Callback} {@code completion} block
	 * 
	 * @param view
	 *            the view to fade out
	 * @param duration
	 *            the {@link AnimDuration} for the fade out
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeOutWithDuration(final View view, final AnimDuration duration, final Callback completion) {
		return fadeOut(view, durationOf(duration), completion);
	}

	/**
	 * Method for animating the fade out
	 * 
	 * @param view
	 *            the view to fade out
	 * @param duration
	 *            the duration for the fade out
	 * @param completion
	 *            the completion block
	 */
	public static ObjectAnimator fadeOutNotifyEnd(View view, int duration, final Callback completion) {
		ObjectAnimator logo_alphaAnimate = createAlphaOut(view, duration);

		logo_alphaAnimate.addListener(new LayerAnimatorListener(view, completion));

		return logo_alphaAnimate;
	}

	/**
	 * Returns the view's current alpha, or {@code value2} if the current alpha
	 * equals {@code value1}.
	 * 
	 * @param view
	 *            the particular view to inspect
	 * @param value1
	 * @param value2
	 * @return the alpha value to apply to the view
	 */
	private static float interpolateAlpha(View view, float value1, float value2) {
		// For example, with an alpha of 0.4 the result is 0.4, and with an alpha of exactly value1
		// the result is value2.
		return pickValue(value1, value2, view.getAlpha());
	}

	/**
	 * Returns the view's current scaleX, or {@code value2} if the current scaleX
	 * equals {@code value1}.
	 * 
	 * @param view
	 *            the particular view to inspect
	 * @param value1
	 * @param value2
	 * @return the scaleX value to apply to the view
	 */
	private static float interpolateScaleX(View view, float value1, float value2) {
		return pickValue(value1, value2, view.getScaleX());
	}

	/**
	 * Returns the view's current scaleY, or {@code value2} if the current scaleY
	 * equals {@code value1}.
	 * 
	 * @param view
	 *            the particular view to inspect
	 * @param value1
	 * @param value2
	 * @return the scaleY value to apply to the view
	 */
	private static float interpolateScaleY(View view, float value1, float value2) {
		return pickValue(value1, value2, view.getScaleY());
	}

	/**
	 * Method for animating a zoom in of a view from 0 to 1 scale for X
	 * and Y
	 * 
	 * @param view
	 *            the view to zoom in
	 * @param duration
	 *            the duration for the zoom in
	 * @param completion
	 *            the completion block
	 * @return the {@link AnimatorSet} for chaining additional animations with
	 *         {@link AnimatorSet#with(Animator)} or
	 *         {@link AnimatorSet#before(Animator)} or
	 *         {@link AnimatorSet#after(Animator)}
	 */
	public static AnimatorSet zoomIn(final View view, final int duration, final Callback completion) {
		// A view already at scale 1 restarts from 0. Any other scale, such as 0.5 from a cancelled
		// zoom, continues from where it is.
		ObjectAnimator zoomInAnimationX = ObjectAnimator.ofFloat(view, "scaleX", interpolateScaleX(view, 1f, 0f), 1f);
		zoomInAnimationX.setDuration(duration);
		zoomInAnimationX.setInterpolator(new OvershootInterpolator());
		// Only the X animator carries the listener, so the completion is notified once for the
		// whole set and not twice.
		zoomInAnimationX.addListener(new ShowAnimatorListener(view, completion));

		ObjectAnimator zoomInAnimationY = ObjectAnimator.ofFloat(view, "scaleY", interpolateScaleY(view, 1f, 0f), 1f);
		// OvershootInterpolator briefly goes past 1 before it settles.
		zoomInAnimationY.setInterpolator(new OvershootInterpolator());
		zoomInAnimationY.setDuration(duration);

		AnimatorSet set = new AnimatorSet();
		set.play(zoomInAnimationX).with(zoomInAnimationY);

		return set;
	}

	/**
	 * Method for animating a zoom out of a view from 1 to 0 scale for
	 * X and Y
	 * 
	 * @param view
	 *            the view to zoom out
	 * @param duration
	 *            the duration for the zoom out
	 * @param completion
	 *            the completion block
	 * @return the {@link AnimatorSet} for chaining additional animations with
	 *         {@link AnimatorSet#with(Animator)} or
	 *         {@link AnimatorSet#before(Animator)} or
	 *         {@link AnimatorSet#after(Animator)}
	 */
	public static Animator zoomOut(final View view, int duration, final Callback completion) {
		// A view already at scale 0 starts from 1, otherwise the zoom out starts from the current
		// scale.
		ObjectAnimator zoomOutAnimationX = ObjectAnimator.ofFloat(view, "scaleX", interpolateScaleX(view, 0.0f, 1.0f), 0.0f);
		zoomOutAnimationX.setDuration(duration);
		// As in zoomIn, only the X animator has a listener, and neither animator sets an
		// interpolator, so the platform default is used.
		zoomOutAnimationX.addListener(new HideAnimatorListener(view, completion));

		ObjectAnimator zoomOutAnimationY = ObjectAnimator.ofFloat(view, "scaleY", interpolateScaleY(view, 0.0f, 1.0f), 0.0f);
		zoomOutAnimationY.setDuration(duration);

		AnimatorSet set = new AnimatorSet();
		set.play(zoomOutAnimationX).with(zoomOutAnimationY);

		return set;
	}

	/**
	 * Method for applying a pulsating animation on a {@link ValueAnimator}
	 * 
	 * @param animator
	 *            the animator to set pulsating
	 * @param shortPulse
	 *            is the pulse to be short ( 3 repeat count ) or long (4 repeat
	 *            count)
	 */
	public static void applyPulse(ValueAnimator animator, boolean shortPulse) {
		// Each pass lasts 300 ms. In REVERSE mode, a repeat count of 3 gives 4 passes (1200 ms)
		// and a repeat count of 4 gives 5 passes (1500 ms).
		animator.setDuration(300);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		if (shortPulse) {
			animator.setRepeatCount(3);
		} else {
			animator.setRepeatCount(4);
		}
	}

	/**
	 * Creates the alpha in animation start and end value
	 * @param view
	 * @param duration
	 * @return
	 */
	private static ObjectAnimator createAlphaIn(View view, int duration) {
		// The animation ends at full opacity. Its start value comes from interpolateAlpha with
		// value1 = 1 and value2 = 0.
		ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(view, "alpha", interpolateAlpha(view, 1f, 0f), 1f);
		fadeInAnimation.setDuration(duration);
		return fadeInAnimation;
	}
	
	/**
	 * Creates the alpha out animation start and end value
	 * @param view
	 * @param duration
	 * @return
	 */
	private static ObjectAnimator createAlphaOut(View view, int duration) {
		// The animation ends at 0. It starts from 1 if the view is already transparent.
		ObjectAnimator fadeOutAnimation = ObjectAnimator.ofFloat(view, "alpha", interpolateAlpha(view, 0f, 1f), 0.0f);
		fadeOutAnimation.setDuration(duration);
		return fadeOutAnimation;
	}

	/**
	 * Returns {@code derivedFromTargetValue} unless it equals {@code value1}, in
	 * which case {@code value2} is returned.
	 * 
	 * @param value1
	 * @param value2
	 * @param derivedFromTargetValue
	 * @return
	 */
	private static float pickValue(float value1, float value2, float derivedFromTargetValue) {
		// This is an exact float comparison, so a value such as 0.9999 counts as different from 1
		// and is kept.
		return derivedFromTargetValue != value1 ? derivedFromTargetValue : value2;
	}

	/* Helper enum for specifying AnimationDuration */
	public static enum AnimDuration {
		SHORT, MEDIUM, SLOW, VERY_SLOW
	}
}
