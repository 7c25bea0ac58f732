// Stand-in for ParallaxViewPager: the view pager itself, which the app lacks beside its
// ParallaxPageTransformer and OverlayMode; pages slide with the parallax overlay effect.
package cn.syraren.android.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ParallaxViewPager extends ViewPager {
    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ParallaxPageTransformer transformer = new ParallaxPageTransformer();
        transformer.setOverlay(OverlayMode.RIGHT_OVERLAY);
        setPageTransformer(true, transformer);
    }
}
