/*
 * Builds opening-hours objects from a period's week and stores the day spans they produce.
 * getOpeningHoursWithSavedDaySpans collects spans from each of the seven days, Monday to Sunday,
 * into one list. Each span is built with a new OpeningHoursPersisted as its parent, and the whole
 * list is written in one batch through createOrUpdate. The returned opening-hours object itself is
 * not saved here.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ArrayUtils;

public class YpFeaturePersistenceUtils {

	/**
	 * Each entry goes through dao.createOrUpdate inside one callBatchTasks call, and any exception
	 * is rethrown as SQLException carrying only its message. An empty list gives an empty batch.
	 */
	public static <T> void createOrUpdate(final List<T> dataEntries, final Dao<T, String> dao) throws SQLException {
		try {
			dao.callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws SQLException {
					for (T dataEntry : dataEntries) {
						dao.createOrUpdate(dataEntry);
					}
					return null;
				}
			});
		} catch (final Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Appends the spans built from one day to the given list and returns that same list. A null
	 * day, or a null or empty span array, adds nothing.
	 */
	private static List<DaySpanPersisted> addDaySpanFromDayIfValid(OpeningHoursPersisted parent, Day day, List<DaySpanPersisted> daySpanPersistedList) {
		if (day != null) {
			DaySpanPersisted[] daySpansArray = DaySpanPersisted.newFromDay(parent, day);
			if (ArrayUtils.isNotEmpty(daySpansArray)) {
				for (final DaySpanPersisted daySpan : daySpansArray) {
					daySpanPersistedList.add(daySpan);
				}
			}
		}

		return daySpanPersistedList;
	}

	/**
	 * period must not be null. A null week yields opening hours with only a title, and no spans
	 * are saved.
	 */
	public static OpeningHoursPersisted getOpeningHoursWithSavedDaySpans(Period period, Dao<DaySpanPersisted, String> daySpanDao) throws SQLException {
		OpeningHoursPersisted openingHours = new OpeningHoursPersisted();
		openingHours.setTitle(period.getTitle());

		Week week = period.getWeek();
		if (week != null) {
			List<DaySpanPersisted> daySpanPersistedList = new ArrayList<>();

			addDaySpanFromDayIfValid(openingHours, week.getMon(), daySpanPersistedList);
			addDaySpanFromDayIfValid(openingHours, week.getTue(), daySpanPersistedList);
			addDaySpanFromDayIfValid(openingHours, week.getWed(), daySpanPersistedList);
			addDaySpanFromDayIfValid(openingHours, week.getThu(), daySpanPersistedList);
			addDaySpanFromDayIfValid(openingHours, week.getFri(), daySpanPersistedList);
			addDaySpanFromDayIfValid(openingHours, week.getSat(), daySpanPersistedList);
			addDaySpanFromDayIfValid(openingHours, week.getSun(), daySpanPersistedList);

			// Saving all of the new DaySpanPersisted in one batch
			createOrUpdate(daySpanPersistedList, daySpanDao);
		}

		return openingHours;
	}

}
