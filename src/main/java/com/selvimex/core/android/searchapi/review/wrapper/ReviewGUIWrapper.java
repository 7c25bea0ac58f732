/*
 * Adapts a Review for display, passing most fields straight through and turning its time and
 * response-date strings into relative, localized text. The provider defaults to SELVIMEX when none
 * is given.
 */
package com.selvimex.core.android.searchapi.review.wrapper;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;
import com.selvimex.core.android.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ReviewGUIWrapper {
   private Review mReview;
   private SimpleDateFormat mDateFormat;
   private ReviewProvider mReviewProvider;
   
   public ReviewGUIWrapper(Review review) {
      this(review, ReviewProvider.SELVIMEX);
   }

   public ReviewGUIWrapper(Review review, ReviewProvider reviewProvider) {
      mReview = review;
      mReviewProvider = reviewProvider;
      // Minute precision with no zone, so times are read in the device's default time zone; each
      // wrapper gets its own formatter because SimpleDateFormat keeps internal parsing state.
      mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
   }

   private String getFormattedDate(String stringDate) {
      // Null or empty input is returned unchanged, without parsing.
      if(StringUtil.isEmpty(stringDate))
    	  return stringDate;

      try {
         Date date = mDateFormat.parse(stringDate);
         // Within a week this gives relative text such as minutes or days ago; older times show a
         // numeric date plus the time of day, with a minute as the finest unit.
         stringDate = (DateUtils.getRelativeDateTimeString(CoreApplication.getAppContext(),
               date.getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS,
               DateUtils.FORMAT_NUMERIC_DATE)).toString();
      }
      catch(ParseException ignored) {
      
      }
      // On a ParseException the raw input string is returned, so the caller still sees the
      // original value.
      return stringDate;
   }

   public String getAlias() {
      return mReview.getAlias();
   }

   public String getAvatarUrl() {
      return mReview.getAvatarUrl();
   }

   public String getCompanyResponseDate() {
      return getFormattedDate(mReview.getResponseDate());
   }

   public String getCompanyResponseText() {
      return mReview.getResponseText();
   }

   public String getFacebookId() {
      return mReview.getFacebookId();
   }

   public int getRating() {
      return mReview.getRating();
   }

   public String getReview() {
      return mReview.getReview();
   }

   public Review getReviewObject() {
      return mReview;
   }
   
   public ReviewProvider getReviewProvider() {
      return mReviewProvider;
   }

   public String getReviewSummary() {
      return mReview.getReviewSummary();
   }

   public String getTime() {
      return getFormattedDate(mReview.getTime());
   }
}
