/*
 * Holds one business listing from a search: address, company info, phone numbers, ratings from its
 * own and external sources, ads, products, partner reviews, links and statistics, plus display
 * flags such as bold title and nav link. Values go in through setters and come back unchanged
 * through getters. Only getLocation derives anything, and it reads through the address.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp;

import com.selvimex.core.android.searchapi.xi.search.model.Statistics;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Ads;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ExternalRating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PartnerReviews;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;

public class YpFeature implements Feature {

  /**
   * Source for getLocation; a null address makes the location null.
   */
  private Address address;

  private Ads ads;

  /**
   * The boolean flags here stay false until a setter runs, so a missing value reads as false.
   */
  private boolean offersExist;

  private boolean showNavLink;

  private CompanyInfo companyInfo;

  private String customerCode;

  /**
   * Held as raw text; this class does no date parsing or format check.
   */
  private String extractDate;

  private boolean boughtDistrict;

  /**
   * Kept as a plain float next to the Rating object; nothing here keeps the two in step.
   */
  private float averageRating;

  /**
   * A long, unlike the int counters, so values beyond the int range fit.
   */
  private long backEndPoints;

  private Rating rating;

  /**
   * Defaults to 0 when never set, as averageRating does, so a zero may also mean no data.
   */
  private int numberOfRatings;

  /**
   * Both external ratings share the ExternalRating type and differ only by field.
   */
  private ExternalRating yelpRating;

  private ExternalRating tripAdvisorRating;

  private Links links;

  /**
   * Defaults to 0 when never set, so an unset order cannot be told apart from an explicit 0.
   */
  private int order;

  private String grade;

  private Products products;

  private PartnerReviews partnerReviews;

  private Statistics statistics;

  private String id;

  private String relevanceLevel;

  private boolean boldTitle;

  /**
   * May be null when never set, unlike GeoFeature, which always returns an empty array.
   */
  private PhoneNumber[] phoneNumbers;

  public Address getAddress() {
    return address;
  }

  public Ads getAds() {
    return ads;
  }

  public float getAverageRating() {
    return averageRating;
  }

  public long getBackEndPoints() {
    return backEndPoints;
  }

  public CompanyInfo getCompanyInfo() {
    return companyInfo;
  }

  public String getCustomerCode() {
    return customerCode;
  }

  public String getExtractDate() {
    return extractDate;
  }

  public String getGrade() {
    return grade;
  }

  public String getId() {
    return id;
  }

  public Links getLinks() {
    return links;
  }

  /**
   * Returns null both when there is no address and when the address has no location, so callers
   * cannot tell the two cases apart.
   */
  @Override
  public Location getLocation() {
    return address != null ? address.getLocation() : null;
  }

  public int getNumberOfRatings() {
    return numberOfRatings;
  }

  public int getOrder() {
    return order;
  }

  public PartnerReviews getPartnerReviews() {
    return partnerReviews;
  }

  /**
   * Returns the held array itself, so writes into it change this feature's state.
   */
  public PhoneNumber[] getPhoneNumbers() {
    return phoneNumbers;
  }

  public Products getProducts() {
    return products;
  }

  public Rating getRating() {
    return rating;
  }

  public String getRelevanceLevel() {
    return relevanceLevel;
  }

  public Statistics getStatistics() {
    return statistics;
  }

  public ExternalRating getTripAdvisorRating() {
    return tripAdvisorRating;
  }

  public ExternalRating getYelpRating() {
    return yelpRating;
  }

  public boolean isBoldTitle() {
    return boldTitle;
  }

  public boolean isBoughtDistrict() {
    return boughtDistrict;
  }

  public boolean isOffersExist() {
    return offersExist;
  }

  public boolean isShowNavLink() {
    return showNavLink;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public void setAds(Ads ads) {
    this.ads = ads;
  }

  public void setAverageRating(float averageRating) {
    this.averageRating = averageRating;
  }

  public void setBackEndPoints(long backEndPoints) {
    this.backEndPoints = backEndPoints;
  }

  public void setBoldTitle(boolean boldTitle) {
    this.boldTitle = boldTitle;
  }

  public void setBoughtDistrict(boolean boughtDistrict) {
    this.boughtDistrict = boughtDistrict;
  }

  public void setCompanyInfo(CompanyInfo companyInfo) {
    this.companyInfo = companyInfo;
  }

  public void setCustomerCode(String customerCode) {
    this.customerCode = customerCode;
  }

  public void setExtractDate(String extractDate) {
    this.extractDate = extractDate;
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLinks(Links links) {
    this.links = links;
  }

  public void setNumberOfRatings(int numberOfRatings) {
    this.numberOfRatings = numberOfRatings;
  }

  public void setOffersExist(boolean offersExist) {
    this.offersExist = offersExist;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setPartnerReviews(PartnerReviews partnerReviews) {
    this.partnerReviews = partnerReviews;
  }

  /**
   * Stores the caller's array without copying it, so later changes the caller makes show through.
   */
  public void setPhoneNumbers(PhoneNumber[] phoneNumbers) {
    this.phoneNumbers = phoneNumbers;
  }

  public void setProducts(Products products) {
    this.products = products;
  }

  public void setRating(Rating rating) {
    this.rating = rating;
  }

  public void setRelevanceLevel(String relevanceLevel) {
    this.relevanceLevel = relevanceLevel;
  }

  public void setShowNavLink(boolean showNavLink) {
    this.showNavLink = showNavLink;
  }

  public void setStatistics(Statistics statistics) {
    this.statistics = statistics;
  }

  public void setTripAdvisorRating(ExternalRating tripAdvisorRating) {
    this.tripAdvisorRating = tripAdvisorRating;
  }

  public void setYelpRating(ExternalRating yelpRating) {
    this.yelpRating = yelpRating;
  }
}
