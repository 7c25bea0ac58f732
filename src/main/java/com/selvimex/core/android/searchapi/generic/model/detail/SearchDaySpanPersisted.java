/*
 * Turns a source Day into rows of the ORMLite table search_product_dayspan. Each row holds a
 * calendar day id, start and end time strings, a closed flag and a foreign reference to a
 * SearchOpeningHoursPersisted parent. The factory that takes a parent returns one row built from
 * the first open span only, or null when there is nothing to store. The factory without a parent
 * returns an array and leaves the parent unset on every entry, so the caller has to attach it
 * before the foreign column gets a value.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.SearchOpeningHoursPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "search_product_dayspan") public class SearchDaySpanPersisted

{

  public static final String DAY_ID_CALENDAR = "day_id_calendar";

  public static final String START_TIME = "start_time";

  public static final String END_TIME = "end_time";

  public static final String IS_CLOSED = "is_closed";

  /**
   * Despite the constant's name, this column holds the parent opening-hours row's key and is named
   * company_detail_fk.
   */
  public static final String OPENING_HOURS = "company_detail_fk";

  @DatabaseField(generatedId = true) private int id;

  @DatabaseField(columnName = DAY_ID_CALENDAR) protected int dayIdCalendar;

  @DatabaseField(columnName = START_TIME) protected String startTime;

  @DatabaseField(columnName = END_TIME) protected String endTime;

  @DatabaseField(columnName = IS_CLOSED) protected boolean isClosed;

  /**
   * foreignAutoCreate inserts the parent when this row is created and the parent has no id yet.
   * foreignAutoRefresh loads the parent's fields whenever this row is read.
   */
  @DatabaseField(columnName = OPENING_HOURS, foreign = true, foreignAutoCreate = true,
      foreignAutoRefresh = true) protected SearchOpeningHoursPersisted openingHours;

  //region Constructor(s)
  public SearchDaySpanPersisted() {

  }

  //endregion

  public static SearchDaySpanPersisted newFromDay(SearchOpeningHoursPersisted openingHours,
      Day xiDay) {

    SearchDaySpanPersisted day = new SearchDaySpanPersisted();
    // The ordinal is copied as given, with no range check.
    day.dayIdCalendar = xiDay.getDayOrdinal();
    // The closed flag comes from the source day; otherwise the else branch decides.
    if (xiDay.isClosed()) {
      day.isClosed = true;
    } else if (ArrayUtils.isNotEmpty(xiDay.getOpen())) {
      // Only the first span is kept: spans 08:00-12:00 and 13:00-17:00 give a single row of
      // 08:00-12:00.
      day.startTime = xiDay.getOpen()[0].getFrom();
      day.endTime = xiDay.getOpen()[0].getTo();
    }
    // a day that is neither closed nor has any times is not stored
    if (!day.isClosed && StringUtils.isEmpty(day.startTime) && StringUtils.isEmpty(day.endTime)) {
      // A span with only one time set still passes, because null is returned only when both times
      // are empty.
      return null;
    }
    // The parent is attached only to rows that survive the check above.
    day.setOpeningHours(openingHours);
    return day;
  }

  public int getDayIdCalendar() {
    return dayIdCalendar;
  }

  public String getEndTime() {
    return endTime;
  }

  public int getId() {
    return id;
  }

  public SearchOpeningHoursPersisted getOpeningHours() {
    return openingHours;
  }

  public String getStartTime() {
    return startTime;
  }

  public boolean isClosed() {
    return isClosed;
  }

  public void setDayIdCalendar(int dayIdCalendar) {
    this.dayIdCalendar = dayIdCalendar;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsClosed(boolean closed) {
    isClosed = closed;
  }

  public void setOpeningHours(SearchOpeningHoursPersisted openingHours) {
    this.openingHours = openingHours;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  /**
   * Returns one closed entry for a closed day, else one entry per Open span; null if the day is
   * null or, not closed, has no spans.
   */
  public static SearchDaySpanPersisted[] newFromDay(Day xiDay) {

    // A null day gives null, not an empty array.
    if (xiDay == null) {
      return null;
    }

    SearchDaySpanPersisted day = new SearchDaySpanPersisted();

    day.dayIdCalendar = xiDay.getDayOrdinal();
    if (xiDay.isClosed()) {
      // A closed entry carries no times and no parent.
      day.isClosed = true;

      return new SearchDaySpanPersisted[] { day };
    } else {
      Open[] open = xiDay.getOpen();
      if (ArrayUtils.isNotEmpty(open)) {
        // The array has one slot per span. A span missing either time leaves its slot null, so the
        // spans 08:00-12:00 and ""-17:00 give [row, null], and callers must skip null entries.
        SearchDaySpanPersisted[] days = new SearchDaySpanPersisted[open.length];
        for (int i = 0; i < open.length; i++) {
          SearchDaySpanPersisted newDay = new SearchDaySpanPersisted();
          newDay.setDayIdCalendar(xiDay.getDayOrdinal());
          newDay.startTime = open[i].getFrom();
          newDay.endTime = open[i].getTo();

          if (!StringUtils.isEmpty(newDay.startTime) && !StringUtils.isEmpty(newDay.endTime)) {
            days[i] = newDay;
          }
        }
        return days;
      }
    }

    // Reached only when the day is open but its span array is null or empty.
    return null;
  }
}
