/*
 * Searches a half-open integer range for the largest value the tester reports as fitting (negative
 * result), narrowing with each probe. Example with sizes fitting up to 20, start 12, end 30:
 * probes are 20 (fits), 25, 22 and 21 (too big), and the method returns 20.
 */
package core.selvimex.com.view.text;

import android.graphics.RectF;

public class BinarySearch {
   public static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
      int lastLarger = start;
      end--;
      int mid;
      while (start <= end) {
         // Shifting right with >>> halves the sum as an unsigned value, so a start plus end above
         // Integer.MAX_VALUE still yields the right midpoint.
         mid = (start + end) >>> 1;
         int midValCmp = sizeTester.testSize(mid, availableSpace);
         if (midValCmp < 0) {
            lastLarger = start;
            start = mid + 1;
         } else if (midValCmp > 0) {
            // Setting lastLarger to the new end records the largest value not yet ruled out. When
            // a later probe fits, the loop continues above it.
            end = mid - 1;
            lastLarger = end;
         } else {
            return mid;
         }
      }
      // no exact match: fall back to the last remembered candidate
      return lastLarger;
   }
}
