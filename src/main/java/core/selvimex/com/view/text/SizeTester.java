package core.selvimex.com.view.text;

import android.graphics.RectF;

/**
 * An implementation may return 0 for an exact fit, which ends BinarySearch immediately.
 */
public interface SizeTester {

   /**
    * @param suggestedSize Size of text to be tested
    * @param availableSpace available space in which text must fit
    * @return an integer < 0 if after applying {@code suggestedSize} to
    *         text, it takes less space than {@code availableSpace}, > 0
    *         otherwise
    */
   public abstract int testSize(int suggestedSize, RectF availableSpace);
}
