package com.selvimex.core.android.location2;

/**
 * Defines the padding separately for all 4 sides.
 */
public interface Padding {

	/**
	 * Each side is given as a separate int value.
	 */
	int getLeft();
	int getTop();
	int getRight();
	int getBottom();

}
