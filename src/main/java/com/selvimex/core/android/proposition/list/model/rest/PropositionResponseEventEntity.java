/*
 * Gson model for an event proposition that adds event-specific fields to the shared proposition
 * fields it extends. SerializedName maps each snake_case JSON key to its field. Times are kept as
 * raw longs with no conversion here.
 */
package com.selvimex.core.android.proposition.list.model.rest;

import com.selvimex.core.android.util.CollectionUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropositionResponseEventEntity extends PropositionResponseSimplifiedEntity {

	@SerializedName("country")
	private String country;
	@SerializedName("eco_ids")
	private List<String> ecoIds;
	@SerializedName("event_end_time")
	private long eventEndTime;
	@SerializedName("event_start_time")
	private long eventStartTime;
	@SerializedName("facebook_going")
	private int facebookGoing;
	@SerializedName("facebook_interested")
	private int facebookInterested;
	@SerializedName("facebook_invited")
	private int facebookInvited;
	@SerializedName("facebook_url")
	private String facebookUrl;
	@SerializedName("place_location")
	private PlaceLocation placeLocation;
	@SerializedName("ticket_url")
	private String ticketUrl;
	@SerializedName("updated_date")
	private long updatedDate;

	public String getCountry() {
		return country;
	}

	/**
	 * Returns null when CollectionUtil.isEmpty reports the list empty, otherwise the first id; for
	 * ["a", "b"] the result is "a".
	 */
	public String getEcoId() {
		return CollectionUtil.isEmpty(ecoIds) ? null : ecoIds.get(0);
	}

	public long getEventEndTime() {
		return eventEndTime;
	}

	public long getEventStartTime() {
		return eventStartTime;
	}

	public int getFacebookGoing() {
		return facebookGoing;
	}

	public int getFacebookInterested() {
		return facebookInterested;
	}

	public int getFacebookInvited() {
		return facebookInvited;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	/**
	 * Nested JSON object that Gson parses into a PlaceLocation; null when the key is absent.
	 */
	public PlaceLocation getPlaceLocation() {
		return placeLocation;
	}

	public String getTicketUrl() {
		return ticketUrl;
	}

	public long getUpdatedDate() {
		return updatedDate;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * The setter takes the whole list while the getter yields one id, so setEcoIds(["x", "y"])
	 * reads back as "x".
	 */
	public void setEcoIds(List<String> ecoIds) {
		this.ecoIds = ecoIds;
	}

	public void setEventEndTime(long eventEndTime) {
		this.eventEndTime = eventEndTime;
	}

	public void setEventStartTime(long eventStartTime) {
		this.eventStartTime = eventStartTime;
	}

	public void setFacebookGoing(int facebookGoing) {
		this.facebookGoing = facebookGoing;
	}

	public void setFacebookInterested(int facebookInterested) {
		this.facebookInterested = facebookInterested;
	}

	public void setFacebookInvited(int facebookInvited) {
		this.facebookInvited = facebookInvited;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public void setPlaceLocation(PlaceLocation placeLocation) {
		this.placeLocation = placeLocation;
	}

	public void setTicketUrl(String ticketUrl) {
		this.ticketUrl = ticketUrl;
	}

	public void setUpdatedDate(long updatedDate) {
		this.updatedDate = updatedDate;
	}
}
