/*
 * Text view that fades to half opacity while pressed, with the decision delegated to a
 * ClickableDelegate. The constructors that take attributes have the delegate read them.
 * setCustomClickable changes the clickable flag at runtime, and each setPressed call passes the
 * new state on after the base class has handled it.
 */
package core.selvimex.com.view.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickableTextView extends AppCompatTextView {
   
   private ClickableDelegate delegate = new ClickableDelegate();
   
   /**
    * No attributes are read here, so the delegate keeps its field defaults (not clickable, no
    * ripple). The view will not dim on press until setCustomClickable(true) is called.
    */
   public ClickableTextView(Context context) {
      super(context);
   }
   
   public ClickableTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initAttributes(context, attrs, 0, 0);
   }
   
   public ClickableTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initAttributes(context, attrs, defStyle, 0);
   }
   
   private void initAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
      delegate.readAttributes(context, attrs, defStyle, defStyleRes);
   }
   
   /**
    * Separate from View.setClickable: this only changes whether the view dims on press, not
    * whether it receives clicks.
    */
   public void setCustomClickable(boolean bool) {
      delegate.setClickable(bool);
   }
   
   @Override public void setPressed(boolean pressed) {
      // The base class updates the pressed state first; the alpha change then follows the new
      // state.
      super.setPressed(pressed);
      delegate.applyPressedAlpha(pressed, this);
   }
   
   
}
