/*
 * Declares four setters for an opening-hours status, two of which take a time string.
 */
package com.selvimex.core.android.detail.model;

public interface OpeningHoursEditor {
  void setAsClosedToday();

  void setReopensAt(String reopensAt);

  void setOpen24H();

  void setOpenUntil(String openUntil);

}
