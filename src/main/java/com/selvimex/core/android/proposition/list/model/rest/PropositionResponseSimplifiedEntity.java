/*
 * Gson model for the fields shared by every proposition response: id, heading, text, dates,
 * coordinates, status, and view and vote counts. The event and tip responses extend it. The
 * image_url key arrives as a list, but getImageUrl returns only its first entry or null.
 */
package com.selvimex.core.android.proposition.list.model.rest;

import com.selvimex.core.android.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropositionResponseSimplifiedEntity {

	@SerializedName("created_date")
	private long createdDate;
	@SerializedName("from_date")
	private long fromDate;
	private String heading;
	private String id;
	@SerializedName("image_url")
	private List<String> imageUrl;
	private float lat;
	private float lon;
	private String status;
	private String text;
	@SerializedName("to_date")
	private long toDate;
	private int views;
	private boolean voted;
	private int votes;

	public long getCreatedDate() {
		return createdDate;
	}

	public long getFromDate() {
		return fromDate;
	}

	public String getHeading() {
		return heading;
	}

	public String getId() {
		return id;
	}

	/**
	 * Same first-or-null rule as getEcoId in the event entity: null when CollectionUtil.isEmpty
	 * says so, otherwise element 0.
	 */
	public String getImageUrl() {
		return CollectionUtil.isEmpty(imageUrl) ? null : imageUrl.get(0);
	}

	public float getLat() {
		return lat;
	}

	public float getLon() {
		return lon;
	}

	public String getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}

	public long getToDate() {
		return toDate;
	}

	public int getViews() {
		return views;
	}

	public int getVotes() {
		return votes;
	}

	public boolean isVoted() {
		return voted;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public void setFromDate(long fromDate) {
		this.fromDate = fromDate;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(List<String> imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The int argument is widened to the float field, so setLat(52) stores 52.0; Gson writes the
	 * field reflectively, so fractional JSON values bypass this setter.
	 */
	public void setLat(int lat) {
		this.lat = lat;
	}

	/**
	 * As with setLat, the int argument is widened to float.
	 */
	public void setLon(int lon) {
		this.lon = lon;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setToDate(long toDate) {
		this.toDate = toDate;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public void setVoted(boolean voted) {
		this.voted = voted;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}
}
