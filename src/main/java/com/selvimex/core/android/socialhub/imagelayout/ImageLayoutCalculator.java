package com.selvimex.core.android.socialhub.imagelayout;

import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageUI;

import java.util.ArrayList;
import java.util.List;

public class ImageLayoutCalculator {

  /**
   * Returns the layout span for a row
   *
   * @param imageItem the image item
   * @return the span from imageItem (1 <= span <= 6)
   */
  int calculateSpan(final ImageItem imageItem) {
    // Featured items always span a full row of 6 columns, whatever their size.
    if (imageItem.isFeatured()) {
      return 6;
    }
    if (imageItem.isLink()) {
      return 3;
    }
    // Items with unknown size (-1 by -1) have a ratio of 1.0, which gives a span of 2.
    float ar = imageItem.getAspectRatio();
    // Spans follow the aspect ratio. For example, 1.5 gives 3, 2.6 gives 4 and 0.5 gives 1.
    if (ar > 3f) {
      return 6;
    }
    if (ar > 2.5) {
      return 4;
    }
    if (ar > 1.3) {
      return 3;
    }
    if (ar > 0.69f) {
      return 2;
    }
    return 1;
  }

  /**
   * Given a list of items, calculates rows of 6 columns by assigning
   * each item a layout span.
   *
   * @param items the list of ImageItems to calculate a layout for
   */
  public void layoutRows(final List<ImageItem> items) {
    int i = 0;
    while (i < items.size()) {
      ImageItem first = items.get(i);
      //Items spanning all 6 columns fill a row on their own
      int fSpan = calculateSpan(first);
      if (fSpan == 6) {
        first.setLayoutSpan(fSpan);
        i++;
      } else if (items.size() <= i + 1) {
        first.setLayoutSpan(6);
        break;
      } else {
        ImageItem second = items.get(i + 1);
        int next = calculateSpan(second);
        // A span of 0 marks that there is no third item.
        int sSpan = items.size() <= i + 2 ? 0 : calculateSpan(items.get(i + 2));
        // If the two spans add up to more than 8, or the second spans all 6 columns, the first
        // item takes a row on its own and the second is looked at again in the next pass.
        if (fSpan + next - 6 > 2 || next == 6) {
          first.setLayoutSpan(6);
          i += 1;
        } else if (fSpan + next - 6 >= -1) {
          second = items.get(i + 1);
          // The order of the checks matters. A span of 2 can become 4 at the mod 1 step and then
          // go through the fSpan == 4 branch as well.
          if (fSpan == 1) {
            next = 5;
          }
          if (fSpan == 2) {
            int mod = i % 3; // rotate between 3+3, 4+2 and 2+4 to avoid a monotone look
            if (mod == 0) {
              fSpan = 3;
              next = 3;
            } else if (mod == 1) {
              fSpan = 4;
              next = 2;
            } else if (mod == 2) {
              fSpan = 2;
              next = 4;
            }
          }
          if (fSpan == 3) {
            fSpan = 3;
            next = 3;
          }
          if (fSpan == 4) {
            int mod = i % 2; // alternate between 4+2 and 3+3 to avoid a monotone look
            if (mod == 0) {
              fSpan = 4;
              next = 2;
            } else {
              fSpan = 3;
              next = 3;
            }
          }

          if (fSpan == 5) {
            fSpan = 5;
            next = 1;
          }

          first.setLayoutSpan(fSpan);
          second.setLayoutSpan(next);
          i += 2;
        } else {
          // With no third item, or a third that spans all 6 columns, the two share a row.
          if (sSpan == 0 || sSpan == 6) {
            first.setLayoutSpan(3);
            second.setLayoutSpan(3);
            i += 2;
          } else {
            first.setLayoutSpan(2);
            second.setLayoutSpan(2);
            items.get(i + 2).setLayoutSpan(2);
            i += 3;
          }
        }
      }
    }
  }

  public List<ImageItem> fromLinks(final List<LabeledLinkRealm> linkRealms) {
    // Null links are skipped, so the result can be shorter than the input list.
    List<ImageItem> results = new ArrayList<>(linkRealms.size());
    for (LabeledLinkRealm labeledLinkRealm : linkRealms) {
      ImageItem linkResult = fromLink(labeledLinkRealm);
      if (linkResult != null) {
        results.add(linkResult);
      }
    }
    return results;
  }

  public ImageItem fromLink(final LabeledLinkRealm linkRealm) {
    if (linkRealm != null) {
      return new ImageItem(linkRealm);
    }
    return null;
  }

  public ImageItem fromImage(final SHImageUI image, final String query) {
    if (image != null) {
      ImageItem ir = new ImageItem(image);
      // Every image gets the query of its set as its caption.
      ir.setCaption(query);
      return ir;
    }
    return null;
  }

  public List<ImageItem> fromImageSet(final ImageSet imageSet) {
    List<ImageItem> results = new ArrayList<>();
    if (imageSet != null && imageSet.getImages() != null) {
      for (SHImageUI image : imageSet.getImages()) {
        ImageItem imageResult = fromImage(image, imageSet.getQuery());
        if (imageResult != null) {
          results.add(imageResult);
        }
      }
    }
    return results;
  }
}
