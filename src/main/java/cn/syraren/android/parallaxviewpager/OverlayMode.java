/*
 * Three overlay choices read by the page transformer; constructor arguments are discarded.
 */
package cn.syraren.android.parallaxviewpager;

public enum OverlayMode{
	LEFT_OVERLAY(0),RIGHT_OVERLAY(1),NONE(2);

	OverlayMode(int value){}
}
