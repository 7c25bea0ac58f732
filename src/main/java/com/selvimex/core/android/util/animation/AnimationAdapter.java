/*
 * Abstract listener with empty start and repeat callbacks. Subclasses only have to implement
 * onAnimationEnd.
 */
package com.selvimex.core.android.util.animation;

import android.view.animation.Animation;

/**
 * {@link  android.view.animation.Animation.AnimationListener} implementation
 * 
 * @see {@link android.view.animation.Animation.AnimationListener}
 */
public abstract class AnimationAdapter implements android.view.animation.Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation a) {
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

}
