/*
 * Turns lists of Review into ReviewGUIWrapper lists, either lazily from a list stored in an
 * instance or at once through static helpers that set the provider. A null source list is caught,
 * logged and yields an empty list instead of an exception.
 */
package com.selvimex.core.android.searchapi.review.wrapper;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.api.model.ReviewSet;
import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps Review lists in ReviewGUIWrapper objects, with SELVIMEX as the default provider.
 */
public class ReviewListGuiWrapper {
   public final static String TAG = ReviewListGuiWrapper.class.getName();
   private List<Review> mAPIReviews;
   private List<ReviewGUIWrapper> mReviews;

   public ReviewListGuiWrapper(List<Review> reviews) {
      mAPIReviews = reviews;
   }

   public static List<ReviewGUIWrapper> fromReviews(List<? extends Review> reviews) {
      return fromReviews(reviews, ReviewProvider.SELVIMEX);
   }
   
   public static List<ReviewGUIWrapper> fromSingleProvidersReviewsPreviewUI(ReviewSet reviewSet) {
	   // Every wrapper takes the provider of the given set.
	   return fromReviews(reviewSet.getReviews(), reviewSet.getProvider());
   }
   
   public List<ReviewGUIWrapper> getReviews() {
      // Built once and cached, so later changes to the source list are not reflected; every
      // wrapper gets the default provider.
      if(mReviews == null) {
    	  mReviews = new ArrayList<>();
    	  try {
    	      for (Review review : mAPIReviews) {
    	    	  mReviews.add(new ReviewGUIWrapper(review));
    	    	}    
    	  } catch (NullPointerException ex) {
    		  // Only a null mAPIReviews throws here, since the wrapper constructor just stores its
    		  // argument, so the result is then an empty list.
    		  CoreLog.info(TAG, "Error during extracting reviews!" + ex);
    	  }    	
      }
      return mReviews;
   }

   private static List<ReviewGUIWrapper> fromReviews(List<? extends Review> reviews, ReviewProvider reviewProvider) {

	   List<ReviewGUIWrapper> guiReviews = new ArrayList<>();
       try {
          for (Review review : reviews) {
            guiReviews.add(new ReviewGUIWrapper(review, reviewProvider));
          }
       } catch (NullPointerException ex) {
		    CoreLog.info(TAG, "Error during extracting reviews!" + ex);
       }    	
       return guiReviews;
   }
}
