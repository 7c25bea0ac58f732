/*
 * Finds the largest whole text size at which a string, laid out as one line, fits a
 * width-by-height box, using a binary search over sizes. fitTextSize stores the new box and text
 * in shared fields and calls lookupSize. lookupSize either runs BinarySearch with the sizeTester
 * callback or returns a size cached under the text's length. The cache is cleared whenever the box
 * dimensions change, so a cached size is only reused for the same box and text length.
 */
package core.selvimex.com.view.text;

import android.annotation.TargetApi;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.SparseIntArray;

public class AutoSizeTextHelper {

   private boolean cacheEnabled = true;

   private int width;
   private RectF textBounds = new RectF();
   private Paint textPaint = new Paint();
   /**
    * The default of 12 never survives, because the only constructor overwrites it.
    */
   private float minSize = 12;
   private final float maxSize;
   private String text;

   /**
    * Left and top stay 0 from construction; only right and bottom are set in fitTextSize, so this
    * rectangle is always a box anchored at the origin.
    */
   private RectF availableSpace = new RectF();
   /**
    * Maps a text length to the size found for it. A missing key reads as 0, so 0 doubles as "not
    * cached".
    */
   private SparseIntArray sizeCache = new SparseIntArray();

   public AutoSizeTextHelper(float minSize, float maxSize, String text) {
      this.minSize = minSize;
      this.maxSize = maxSize;
      this.text = text;
   }

   /**
    * The cache key is only the text length, with null counted as 0. Two different strings of the
    * same length in the same box therefore get the first one's size. A computed size of 0 is
    * stored but looks uncached, so it is searched again on every call.
    */
   private int lookupSize(int start, int end, SizeTester sizeTester, RectF availableSpace, String text) {
      if (!cacheEnabled) return BinarySearch.binarySearch(start, end, sizeTester, availableSpace);
      int textLength = text == null ? 0 : text.length();
      int ret = sizeCache.get(textLength);
      if (ret != 0) return ret;
      ret = BinarySearch.binarySearch(start, end, sizeTester, availableSpace);
      sizeCache.put(textLength, ret);
      return ret;
   }

   public int fitTextSize(int height, int width, String newText) {
      // The cast truncates toward zero; a minSize of 12.7 starts the search at 12.
      int start = (int) minSize;
      // On the first call availableSpace is 0 by 0, so any nonzero box clears the still-empty
      // cache. The comparison must run before right and bottom are overwritten below.
      if (availableSpace.right != width || availableSpace.bottom != height) sizeCache.clear();
      this.width = width;
      // The text must be stored before the search, because sizeTester measures this field and not
      // the argument.
      this.text = newText;
      availableSpace.right = width;
      availableSpace.bottom = height;
      // maxSize is passed as the exclusive end. BinarySearch decrements it, so with maxSize 30 the
      // largest size tried is 29.
      return lookupSize(start, (int) maxSize, sizeTester, availableSpace, newText);
   }

   /**
    * Never returns 0, so BinarySearch's exact-match branch is never taken with this tester. Each
    * call also reconfigures the shared textPaint.
    */
   private final SizeTester sizeTester = new SizeTester() {
      @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
      @Override public int testSize(final int suggestedSize, final RectF availableSpace) {
         textPaint.setTextSize(suggestedSize);
         // Height is the font's line spacing at this size and width is the measured width of the
         // whole string, so wrapping onto several lines is not considered.
         textBounds.bottom = textPaint.getFontSpacing();
         textBounds.right = textPaint.measureText(text);
         // Moves the rectangle's top-left corner to the origin while keeping its width and height,
         // which lines it up with availableSpace.
         textBounds.offsetTo(0, 0);
         // RectF.contains checks edges inclusively, so text exactly as wide as the box fits. It
         // returns false when the box has zero width or height, so then every size reports too
         // big.
         if (availableSpace.contains(textBounds)) {
            // Textsize fits
            return -1;
         } else {
            // Textsize too big
            return 1;
         }
      }
   };

}
