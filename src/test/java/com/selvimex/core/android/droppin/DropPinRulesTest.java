/*
 * Unit tests that need no Android runtime, covering OpeningStateHelper and WikipediaTransformer.
 * Opening-state cases build a company with Monday and Tuesday hours from small builders and query
 * it at chosen times on one fixed Monday. The expected closedAt and closedUntil values are
 * computed with the same builder, and -1 means the field does not apply. The Wikipedia case feeds
 * pages out of order, including one with an empty title, and checks the sorted and filtered list
 * it gets back.
 */
package com.selvimex.core.android.droppin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.droppin.model.rest.selvimex.CompaniesEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.OpenEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.OpeningHoursEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.DayEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.MonEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.TueEntity;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Page;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Pages;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Query;
import com.selvimex.core.android.droppin.model.transformer.WikipediaTransformer;
import com.selvimex.core.android.droppin.model.transformer.helper.OpeningStateHelper;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rules the drop pin sheet rests on: a company's opening state and the Wikipedia list. */
public class DropPinRulesTest {

    /**
     * A time on a fixed Monday in the default time zone, with seconds and milliseconds cleared so
     * it can equal the helper's results exactly.
     */
    private static long monday(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, 14, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Gives the day a single opening interval written as HH:mm text.
     */
    private static <T extends DayEntity> T day(T day, String from, String to) {
        OpenEntity open = new OpenEntity();
        open.setFrom(from);
        open.setTo(to);
        day.setOpen(Arrays.asList(open));
        return day;
    }

    private static CompaniesEntity companyOpenMondayAndTuesday() {
        OpeningHoursEntity hours = new OpeningHoursEntity();
        hours.setMon(day(new MonEntity(), "09:00", "17:00"));
        hours.setTue(day(new TueEntity(), "10:00", "18:00"));
        CompaniesEntity company = new CompaniesEntity();
        company.setOpeningHours(hours);
        return company;
    }

    @Test
    public void openingStateTellsWhenItClosesOrOpens() {
        OpeningStateHelper helper = new OpeningStateHelper();
        // 12:00 lies inside 09:00–17:00, so the helper reports the closing time and leaves
        // closedUntil at -1.
        OpeningStateHelper.CurrentOpenStateWrapper open = helper.getCurrentOpenState(companyOpenMondayAndTuesday(), monday(12, 0));
        assertEquals(monday(17, 0), open.closedAt);
        assertEquals(-1, open.closedUntil);

        // 07:30 is before Monday's opening, so closedAt is -1 and closedUntil is the opening at
        // 09:00.
        OpeningStateHelper.CurrentOpenStateWrapper early = helper.getCurrentOpenState(companyOpenMondayAndTuesday(), monday(7, 30));
        assertEquals(-1, early.closedAt);
        assertEquals(monday(9, 0), early.closedUntil);

        OpeningStateHelper.CurrentOpenStateWrapper evening = helper.getCurrentOpenState(companyOpenMondayAndTuesday(), monday(20, 0));
        // After Monday's 17:00 close, the next opening is Tuesday at 10:00, which is monday(10, 0)
        // plus 86,400,000 ms.
        assertEquals(monday(10, 0) + 24 * 3600 * 1000L, evening.closedUntil);

        // A company with no opening hours at all gives -1 for both fields.
        OpeningStateHelper.CurrentOpenStateWrapper unknown = helper.getCurrentOpenState(new CompaniesEntity(), monday(12, 0));
        assertEquals(-1, unknown.closedAt);
        assertEquals(-1, unknown.closedUntil);
    }

    /** Open from Monday evening until 02:00: at 01:00 on Tuesday it is still open, until 02:00. */
    @Test
    public void anOvernightOpeningKeepsTheCompanyOpenAfterMidnight() {
        OpeningHoursEntity hours = new OpeningHoursEntity();
        hours.setMon(day(new MonEntity(), "18:00", "02:00"));
        CompaniesEntity company = new CompaniesEntity();
        company.setOpeningHours(hours);
        // One day is 24 × 3600 × 1000 = 86,400,000 ms.
        long day = 24 * 3600 * 1000L;
        // Queried on Tuesday at 01:00, inside the part of Monday's opening that runs past
        // midnight.
        OpeningStateHelper.CurrentOpenStateWrapper night = new OpeningStateHelper().getCurrentOpenState(company, monday(1, 0) + day);
        assertEquals(monday(2, 0) + day, night.closedAt);
    }

    private static Page page(int id, int index, String title) {
        Page page = new Page();
        page.setPageid(id);
        page.setIndex(index);
        page.setTitle(title);
        // The extract is derived from the title, so the test can tell which page a description
        // came from.
        page.setExtract(title + " extract");
        return page;
    }

    @Test
    public void wikipediaPagesComeNearestFirstAndAnErrorGivesNone() {
        Map<String, Page> map = new LinkedHashMap<>();
        // The insertion order puts Far before Near, so only sorting by index can put Near first.
        map.put("7", page(7, 2, "Far"));
        map.put("3", page(3, 1, "Near"));
        // The page with an empty title is dropped, which leaves two entries.
        map.put("9", page(9, 3, ""));
        Pages pages = new Pages();
        pages.setPagesMap(map);
        Query query = new Query();
        query.setPages(pages);

        List<WikipediaUI> list = new WikipediaTransformer().transform(query);
        assertEquals(2, list.size());
        assertEquals("Near", list.get(0).getTitle());
        assertEquals(3, list.get(0).getPageID());
        assertEquals("Far extract", list.get(1).getDescription());
        // A null query yields an empty list rather than null.
        assertTrue(new WikipediaTransformer().transform((Query) null).isEmpty());
    }
}
