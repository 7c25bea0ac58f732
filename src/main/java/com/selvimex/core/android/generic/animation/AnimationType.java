package com.selvimex.core.android.generic.animation;

/**
 * Ways to animate a view being shown or hidden.
 */
public enum AnimationType {
	/**
	 * No animation
	 */
	NONE,

	/**
	 * Fade in and out animation
	 */
	LINEAR,

	/**
	 * Fade in and grows quickly and the shrinks and fades out when hiding.
	 */
	JUMP
}
