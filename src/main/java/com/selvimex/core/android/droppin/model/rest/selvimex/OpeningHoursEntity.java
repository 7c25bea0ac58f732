/*
 * Plain data holder for a company's opening hours. It has one field for each weekday, each of its
 * own type, plus a status string. It only sets and reads fields, so a day never set stays null.
 * Callers must handle missing days themselves.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

import com.selvimex.core.android.droppin.model.rest.selvimex.week.FriEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.MonEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.SatEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.SunEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.ThuEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.TueEntity;
import com.selvimex.core.android.droppin.model.rest.selvimex.week.WedEntity;

public class OpeningHoursEntity {
	/**
	 * The fields are in alphabetical order, not weekday order.
	 */
	private FriEntity fri;
	private MonEntity mon;
	private SatEntity sat;
	/**
	 * Status is free text, and nothing here checks it against the daily fields.
	 */
	private String status;
	private SunEntity sun;
	private ThuEntity thu;
	private TueEntity tue;
	private WedEntity wed;

	public FriEntity getFri() {
		return fri;
	}

	public MonEntity getMon() {
		return mon;
	}

	public SatEntity getSat() {
		return sat;
	}

	public String getStatus() {
		return status;
	}

	public SunEntity getSun() {
		return sun;
	}

	public ThuEntity getThu() {
		return thu;
	}

	public TueEntity getTue() {
		return tue;
	}

	public WedEntity getWed() {
		return wed;
	}

	public void setFri(FriEntity fri) {
		this.fri = fri;
	}

	public void setMon(MonEntity mon) {
		this.mon = mon;
	}

	public void setSat(SatEntity sat) {
		this.sat = sat;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSun(SunEntity sun) {
		this.sun = sun;
	}

	public void setThu(ThuEntity thu) {
		this.thu = thu;
	}

	public void setTue(TueEntity tue) {
		this.tue = tue;
	}

	public void setWed(WedEntity wed) {
		this.wed = wed;
	}

}
