/*
 * Holds one company review, created through its Builder and passed between Android components as a
 * Parcelable. Gson maps the company id, rating, text and title by their serialized names. reviewId
 * is transient, so Gson skips it, but it is still written to the parcel. writeToParcel and the
 * Parcel constructor must keep the same field order, because a parcel carries no field names.
 */
package com.selvimex.core.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyReview implements Parcelable {

    @SerializedName("companyId")
    private final String companyId;

    private final transient int reviewId;

    @SerializedName("rating")
    private final int rating;

    @SerializedName("reviewText")
    private final String reviewText;

    @SerializedName("reviewTitle")
    private final String reviewTitle;

    public int getReviewId() {
        return reviewId;
    }

    @Override
    public int describeContents() {
        // Nothing in this object is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is reviewId, companyId, rating, text, title, and the Parcel constructor
        // reads in exactly this order. Reordering only one side would shift every later value into
        // the wrong field.
        dest.writeInt(this.reviewId);
        dest.writeString(this.companyId);
        dest.writeInt(this.rating);
        dest.writeString(this.reviewText);
        dest.writeString(this.reviewTitle);
    }

    private CompanyReview(Builder builder) {
        this.reviewId = builder.reviewId;
        this.companyId = builder.companyId;
        this.rating = builder.rating;
        this.reviewText = builder.reviewText;
        this.reviewTitle = builder.reviewTitle;
    }

    protected CompanyReview(Parcel in) {
        this.reviewId = in.readInt();
        this.companyId = in.readString();
        this.rating = in.readInt();
        this.reviewText = in.readString();
        this.reviewTitle = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<CompanyReview> CREATOR = new Creator<CompanyReview>() {
        @Override
        public CompanyReview createFromParcel(Parcel source) {
            return new CompanyReview(source);
        }

        @Override
        public CompanyReview[] newArray(int size) {
            return new CompanyReview[size];
        }
    };

    /**
     * Unset fields keep Java defaults, null for strings and 0 for ints. build may be called more
     * than once, and each call makes a new CompanyReview from the builder's current values.
     */
    public static final class Builder {
        private String reviewTitle;
        private String reviewText;
        private String companyId;
        private int rating;
        private int reviewId;

        public CompanyReview build() {
            return new CompanyReview(this);
        }

        public Builder setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder setReviewId(int reviewId) {
            this.reviewId = reviewId;
            return this;
        }

        public Builder setRating(int rating) {
            this.rating = rating;
            return this;
        }

        public Builder setReviewText(String text) {
            this.reviewText = text;
            return this;
        }
    }
}
