/*
 * Decides whether a view should dim itself while pressed, and applies that dimming. readAttributes
 * and setClickable both update the ripple and clickable flags and then recompute showAlpha from
 * them. applyPressedAlpha only changes the view's alpha when showAlpha is set, so the flags must
 * be set before press events arrive.
 */
package core.selvimex.com.view.text;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;


public class ClickableDelegate {
   
   private boolean hasRipple;
   private boolean clickable;
   private boolean showAlpha;
   
   /**
    * Dims only clickable views. It does so when there is no ripple, or when the device runs below
    * Lollipop (API 21) even if a ripple was requested.
    */
   private void updateAlphaState() {
      if (!clickable) { showAlpha = false; } 
      else if (!hasRipple) { showAlpha = true; }
      else { showAlpha = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP); }
   }
   
   public void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
      // The attribute defaults are no ripple and clickable, so a view without these attributes
      // dims on press.
      TypedArray TA = context.obtainStyledAttributes(attrs, R.styleable.ClickableView, defStyle, defStyleRes);
      try {
         hasRipple = TA.getBoolean(R.styleable.ClickableView_hasRipple, false);
         clickable = TA.getBoolean(R.styleable.ClickableView_clickable, true);
      } finally {
         // Recycling in finally returns the TypedArray even if a read throws.
         TA.recycle();
      }
      updateAlphaState();
   }
   
   public void setClickable(boolean bool) {
      clickable = bool;
      updateAlphaState();
   }
   
   public void applyPressedAlpha(boolean pressed, View view) {
      if (!showAlpha) return;
      if (pressed) {
         // Pressed views drop to half opacity; releasing restores full opacity. This overwrites
         // any alpha the view had been given elsewhere.
         view.setAlpha(0.5f);
      }
      else {
         view.setAlpha(1f);
      }
   }

}
