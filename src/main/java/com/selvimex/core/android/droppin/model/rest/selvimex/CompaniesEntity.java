/*
 * Plain data holder for one company entry. It holds names, distance, coordinates, sub-categories
 * and nested objects for links, opening hours and rating. It has only getters and setters, with no
 * checks.
 */
package com.selvimex.core.android.droppin.model.rest.selvimex;

import java.util.List;

public class CompaniesEntity {
	private String advertCode;
	private String companyName;
	/**
	 * Distance is kept as text, so any arithmetic needs it parsed first.
	 */
	private String distance;
	/**
	 * The element type is left open, so readers must cast each element themselves.
	 */
	private List<?> ecoAttributes;
	private LinksEntity links;
	private OpeningHoursEntity openingHours;
	private RatingEntity rating;
	private List<String> subCategories;
	/**
	 * Both coordinates are Strings, like distance, and are not checked or parsed here.
	 */
	private String xcoord;
	private String ycoord;

	public String getAdvertCode() {
		return advertCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDistance() {
		return distance;
	}

	public List<?> getEcoAttributes() {
		return ecoAttributes;
	}

	public LinksEntity getLinks() {
		return links;
	}

	public OpeningHoursEntity getOpeningHours() {
		return openingHours;
	}

	public RatingEntity getRating() {
		return rating;
	}

	public List<String> getSubCategories() {
		return subCategories;
	}

	public String getXcoord() {
		return xcoord;
	}

	public String getYcoord() {
		return ycoord;
	}

	public void setAdvertCode(String advertCode) {
		this.advertCode = advertCode;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setEcoAttributes(List<?> ecoAttributes) {
		this.ecoAttributes = ecoAttributes;
	}

	public void setLinks(LinksEntity links) {
		this.links = links;
	}

	public void setOpeningHours(OpeningHoursEntity openingHours) {
		this.openingHours = openingHours;
	}

	public void setRating(RatingEntity rating) {
		this.rating = rating;
	}

	public void setSubCategories(List<String> subCategories) {
		this.subCategories = subCategories;
	}

	public void setXcoord(String xcoord) {
		this.xcoord = xcoord;
	}

	public void setYcoord(String ycoord) {
		this.ycoord = ycoord;
	}

}
