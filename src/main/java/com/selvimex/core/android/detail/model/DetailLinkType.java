/*
 * Lists the partner link kinds a detail page can show, each pairing a display label with a header
 * string resource and an icon drawable. fromLabel maps a label string back to its constant.
 */
package com.selvimex.core.android.detail.model;

import com.selvimex.core.android.R;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

public enum DetailLinkType {

  BOOKING("Booking.com",
      StringIds.details_booking_header,
      R.drawable.infopage_calendar),

  ROUND_MENU("RoundMenu.com",
      StringIds.details_book_a_table,
      R.drawable.infopage_calendar);

  private String label;
  private int headerRes;
  private int iconRes;

  DetailLinkType(String label, int headerRes, int iconRes) {
    this.label = label;
    this.headerRes = headerRes;
    this.iconRes = iconRes;
  }

  /**
   * Compares the input with toString, which returns the label, so the input is matched against the
   * label strings rather than constant names such as BOOKING. No match gives null.
   */
  public static DetailLinkType fromLabel(String label) {
    if (StringUtil.isEmpty(label)) return null;

    for (DetailLinkType detailLinkType : DetailLinkType.values()) {
      if (StringUtil.isEqualIgnoreCase(label, detailLinkType.toString()))
        return detailLinkType;
    }

    return null;
  }

  public int getIconRes() {
    return iconRes;
  }

  public int getHeaderRes() {
    return headerRes;
  }

  /**
   * Returns the label, so name() and toString() differ; fromLabel depends on this.
   */
  @Override
  public String toString() {
    return this.label;
  }

}
