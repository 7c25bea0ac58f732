/*
 * Gives a ViewPager an overlay parallax effect. Pages on one side of the current page are moved to
 * the top of their parent's drawing order, and pages on the other side are shifted so they trail
 * the scroll. The overlay mode decides which side is which, and transformPage switches on it, so
 * it must be set before paging starts. The interpolator, overlay width and overlay ratio shape how
 * far the trailing page is shifted.
 */
package cn.syraren.android.parallaxviewpager;

import android.animation.FloatEvaluator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
	private Interpolator interpolator = new LinearInterpolator();
	private OverlayMode overlay;
	private float overlayRatio = 0.5f;
	private int overlayWidth;
	private FloatEvaluator evaluator = new FloatEvaluator();
	/**
	 * Only reorders when the view is not already the last, topmost child, which avoids extra
	 * layout work on every scroll frame.
	 */
	private void bringViewToFront(View view){
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent.indexOfChild(view)!=parent.getChildCount()-1){
			view.bringToFront();
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
				view.requestLayout();
				parent.invalidate();
			}
		}
	}
	private void translateOverlay(View view, float position) {
		int tx = view.getWidth();
		float f;
		if(overlayWidth<=0){
			// Width is derived from the ratio only while unset, then kept; a 1000 px page with
			// ratio 0.5 gives 500.
			overlayWidth = (int) (overlayRatio*view.getWidth());
		}
		if(position<0){
			f = -evaluator.evaluate(interpolator.getInterpolation(Math.abs(position)), 0, tx-overlayWidth);
		}
		else{
			f = evaluator.evaluate(interpolator.getInterpolation(position), 0, tx-overlayWidth);
		}
		// With width 1000, overlayWidth 500 and position 0.4 under the linear interpolator, f is
		// 200 and the translation is -200, so the page sits 200 px in instead of 400.
		view.setTranslationX(f-view.getWidth()*position);
	}
	@Override
	public void transformPage(View view, float position) {
		// Views are reused across positions, so any earlier shift is cleared before the sign-based
		// branch decides again.
		view.setTranslationX(0f);
		switch (overlay) {
		case LEFT_OVERLAY:
			if(position>0){
				translateOverlay(view, position);
			}
			else if(position<0){
				bringViewToFront(view);
			}
			break;
		case RIGHT_OVERLAY:
			if(position>0){
				bringViewToFront(view);
			}
			else if(position<0){
				translateOverlay(view, position);
			}
			break;
		default:
			break;
		}
	}
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}
	public void setOverlay(OverlayMode overlay) {
		this.overlay = overlay;
	}
	public void setOverlayWidth(int overlayWidth) {
		this.overlayWidth = overlayWidth;
	}
	public void setOverlayRatio(float overlayRatio){
		this.overlayRatio = overlayRatio;
	}
}
