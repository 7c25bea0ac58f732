/*
 * Builds company review sections, one per rating provider that has reviews, each with the provider
 * logo, a more button and one row per review. showReviewSummary turns the review group into an
 * ordered list of provider sets. showReviews gives the first set the controller's own view and
 * each later set a freshly inflated copy of that layout. It adds every section, with dividers
 * between them, to the container set through setReviewsContainer. Rows come from the static
 * buildReviewView. setCompanyName and setReviewsContainer must precede showReviewSummary.
 */
package com.selvimex.core.android.search.companydetail;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.api.util.ReviewUtils;
import com.selvimex.core.android.api.model.ReviewGroup;
import com.selvimex.core.android.api.model.ReviewSet;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.detail.rating.YelpRatingBar;
import com.selvimex.core.android.search.ui.AvatarTransformation;
import com.selvimex.core.android.search.ui.ReadMoreHelper;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewGUIWrapper;
import com.selvimex.core.android.searchapi.review.wrapper.ReviewListGuiWrapper;
import com.selvimex.core.android.util.FacebookUtils;
import com.selvimex.core.android.util.LinkUtils;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds review sections, one per provider in the order Selvimex, TripAdvisor, Yelp, and reports each
 * provider's section view to the listener.
 */
public class ReviewsController extends InflatedViewController {

    private LayoutInflater inflater;
    private String companyName;
    /**
     * The view that receives every provider section and divider; it must be set before
     * showReviewSummary.
     */
    private ViewGroup reviewsContainer;
    private final ReviewActionListener listener;

    public ReviewsController(Context context, ReviewActionListener listener) {
        super(context);
        this.listener = listener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View createReviewView(ReviewGUIWrapper review) {
        return buildReviewView(review, companyName, inflater, mView);
    }

    /**
     * Public and static, so it works only from its arguments and needs no controller state. It
     * inflates one row against parentView without attaching it, and the caller adds the returned
     * row. Text views with empty values are removed by setReviewText, so the row shrinks instead
     * of showing blank lines.
     */
    public static View buildReviewView(ReviewGUIWrapper review, String companyName, LayoutInflater inflater, View parentView) {
        View reviewView;
        ViewGroup row = (ViewGroup) inflater.inflate(
                R.layout.company_detail_fragment_reviews_row_layout,
                (ViewGroup) parentView, false);

        ImageView companyDetailReviewRowUserImage = (ImageView) row.findViewById(app.resources.ResourceIds.companyDetailReviewRowUserImage);
        TextView summary = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewSummary);
        TextView reviewTextTextView = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewText);
        TextView reviewText = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewAlias);
        TextView companyDetailReviewDate = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewDate);
        TextView reviewResponseHeader = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewCompanyResponseHeader);
        TextView reviewResponse = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewCompanyResponse);
        TextView reviewResponseDate = (TextView)row.findViewById(app.resources.ResourceIds.companyDetailReviewCompanyResponseDate);
        reviewView = row;

        // A pending review's row is disabled and its avatar is drawn at half opacity.
        if (ReviewUtils.isWrapperPending(review)) {
            reviewView.setEnabled(false);
            companyDetailReviewRowUserImage.setAlpha(0.5f);
        }

        loadAvatarFor(companyDetailReviewRowUserImage, review);

        setOptionalText(row, summary, review.getReviewSummary());

        ReviewProvider reviewProvider = review.getReviewProvider();

        if (reviewProvider == ReviewProvider.SELVIMEX) {
            ReadMoreHelper r = new ReadMoreHelper(
                    reviewTextTextView,
                    ResourceHelper.getString2(app.resources.StringIds.more),
                    ResourceHelper.getString2(app.resources.StringIds.less));
            // Posting defers the truncation, so it runs after setReviewText below has set the
            // text. Only Selvimex review text gets this read-more handling.
            reviewTextTextView.post(r::applyTruncation);
        }
        // The review body is parsed as HTML.
        setReviewText(row, reviewTextTextView, review.getReview(), true);

        // Setup star rating to be shown
        RatingBar reviewRatingBar = (RatingBar) row.findViewById(app.resources.ResourceIds.companyDetailRatingStars);
        float rating = review.getRating();

        // Show correct widget as star rating widget, hide all others
        if (reviewProvider == ReviewProvider.YELP) {
            reviewRatingBar.setVisibility(View.GONE);

            YelpRatingBar yelpRatingBar = (YelpRatingBar) row.findViewById(app.resources.ResourceIds.companyDetailRatingStarsImageView);
            yelpRatingBar.setVisibility(View.VISIBLE);
            yelpRatingBar.setRating(rating);
        } else {
            // Non-Yelp providers reuse the reviewRatingBar variable. TripAdvisor hides the default
            // bar and switches to its own bar; any other provider, Selvimex included, is rated on
            // the default bar.
            if (reviewProvider == ReviewProvider.TRIPADVISOR) {
                reviewRatingBar.setVisibility(View.GONE);

                reviewRatingBar = (RatingBar) row.findViewById(app.resources.ResourceIds.companyDetailRatingStarsTripAdvisor);
                reviewRatingBar.setVisibility(View.VISIBLE);
            }
            reviewRatingBar.setRating(rating);
        }

        // With an empty alias this call is skipped, so the alias view stays in the row as inflated
        // instead of being removed.
        if (StringUtils.isNotEmpty(review.getAlias())) {
            setOptionalText(row, reviewText, ReviewUtils.shortenName(review.getAlias()));
        }
        setOptionalText(row, companyDetailReviewDate, review.getTime());
        // The response header is formatted only when both the company response and companyName are
        // non-empty; otherwise null makes setOptionalText remove the header.
        setOptionalText(row, reviewResponseHeader, StringUtils.isNotEmpty(review.getCompanyResponseText()) && StringUtils.isNotEmpty(companyName) ? String.format(ResourceHelper.getString2(app.resources.StringIds.details_company_review_response_heading), companyName) : null);
        ReadMoreHelper r = new ReadMoreHelper(
                reviewResponse,
                ResourceHelper.getString2(app.resources.StringIds.more),
                ResourceHelper.getString2(app.resources.StringIds.less));
        // Unlike the review text, the company response gets read-more truncation for every
        // provider.
        reviewResponse.post(r::applyTruncation);
        setReviewText(row, reviewResponse, review.getCompanyResponseText(), true);
        setOptionalText(row, reviewResponseDate, review.getCompanyResponseDate());
        return reviewView;
    }

    /**
     * Null groups are skipped, so the list holds zero to three sets. If only the TripAdvisor and
     * Yelp groups exist, the result has two elements with TripAdvisor first.
     */
    private List<ReviewSet> toProviderList(ReviewGroup reviewSummary) {
        ReviewSet selvimexGroup = reviewSummary.getSelvimexGroup();
        ReviewSet tripAdvisorGroup = reviewSummary.getTripAdvisorGroup();
        ReviewSet yelpGroup = reviewSummary.getYelpGroup();
        List<ReviewSet> reviewSet = new ArrayList<>();
        if (selvimexGroup != null) {
            reviewSet.add(selvimexGroup);
        }
        if (tripAdvisorGroup != null) {
            reviewSet.add(tripAdvisorGroup);
        }
        if (yelpGroup != null) {
            reviewSet.add(yelpGroup);
        }
        return reviewSet;
    }

    /**
     * If loading fails, the default user drawable is shown instead.
     */
    private static void loadAvatar(String url, ImageView companyDetailReviewRowUserImage) {
        CoreApplication.getPicasso()
                .load(url)
                .transform(new AvatarTransformation())
                .error(R.drawable.ic_user)
                .into(companyDetailReviewRowUserImage);
    }

    /**
     * The span runs from index 0 to the message length, so the whole failure message is red.
     */
    private void showPostFailure(TextView dateView) {
        String date = mContext.getString(app.resources.StringIds.review_post_fail);
        SpannableStringBuilder builder = new SpannableStringBuilder(date);
        builder.setSpan(new ForegroundColorSpan(Color.RED),0,date.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dateView.setText(builder);
    }

    private static void setOptionalText(ViewGroup row, TextView textView, String text) {
        setReviewText(row, textView, text, false);
    }

    /**
     * With link true, the text is parsed as HTML into a spannable; with link false, it is set as
     * plain text. Empty or null text removes the view from the row, and it stays removed for the
     * life of that row.
     */
    private static void setReviewText(ViewGroup row, TextView textView,
                                      String reviewText, boolean link) {
        if (StringUtil.isEmpty(reviewText)) {
            row.removeView(textView);
        } else {
            if (link) {
                textView.setText(Html.fromHtml(reviewText), TextView.BufferType.SPANNABLE);
            }
            else {
                textView.setText(reviewText);
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each section gets its logo, more button and preview rows before it is made visible and added
     * to the container.
     */
    private void addProviderSection(ReviewSet providerReview, View spacer) {
        showProviderLogo(providerReview.getProvider(), spacer);
        setupMoreButton(providerReview, spacer);
        showReviewList(ReviewListGuiWrapper.fromSingleProvidersReviewsPreviewUI(providerReview), spacer);
        spacer.setVisibility(View.VISIBLE);
        reviewsContainer.addView(spacer);
    }

    private void showReviews(List<ReviewSet> providerReviews) {
        reviewsContainer.setVisibility(View.VISIBLE);
        final List<View> layoutSpacers = new ArrayList<>();
        // The first provider always uses the controller's own inflated view.
        layoutSpacers.add(mView);
        addSpacers(providerReviews, layoutSpacers);
        Map<ReviewProvider,View> providerViewsMap = new EnumMap<>(ReviewProvider.class);
        // Both lists have the same size because addSpacers adds one view per provider after the
        // first. With three providers there are three section views, mView and two inflated
        // copies, and dividers follow sections 0 and 1 only.
        for (int i = 0; i < layoutSpacers.size(); i++) {
            View spacer = layoutSpacers.get(i);
            ReviewSet providerReview = providerReviews.get(i);
            addProviderSection(providerReview, spacer);
            if (i < layoutSpacers.size() - 1) {
                addDivider(reviewsContainer);
            }
            providerViewsMap.put(providerReview.getProvider(),spacer);
        }
        // Called once, after all sections are added, with each provider mapped to its section
        // view.
        listener.onProviderViewsReady(providerViewsMap);
    }

    public static void loadAvatarFor(ImageView companyDetailReviewRowUserImage,
                                      ReviewGUIWrapper review) {
        // Priority: a Facebook id wins over an avatar URL; with neither, the default user drawable
        // is loaded.
        String facebookId = review.getFacebookId();
        String imageUrl = review.getAvatarUrl();
        if (StringUtils.isNotEmpty(facebookId)) {
            loadAvatar(FacebookUtils.facebookPictureUrl(facebookId), companyDetailReviewRowUserImage);
        }
        else if (StringUtils.isNotEmpty(imageUrl)) {
            loadAvatar(imageUrl, companyDetailReviewRowUserImage);
        }
        else {
            CoreApplication.getPicasso()
                    .load(R.drawable.ic_user)
                    .into(companyDetailReviewRowUserImage);
        }
    }

    private void showProviderLogo(ReviewProvider provider, View spacer) {
        // -1 means no logo, so a provider outside the three cases leaves the layout's image
        // unchanged.
        int resource = -1;
        switch (provider) {
            case SELVIMEX:
                resource = R.drawable.logo_rating_selvimex;
                break;
            case TRIPADVISOR:
                resource = R.drawable.logo_rating_tripadvisor;
                break;
            case YELP:
                resource = R.drawable.logo_rating_yelp;
                break;
            default:
                break;
        }
        if (resource != -1) {
            ((ImageView) spacer.findViewById(app.resources.ResourceIds.company_detail_rating_area_provider_name)).setImageDrawable(
                    ResourceHelper.getDrawable2(resource));
        }
    }


    /**
     * Adds providerReviews.size() - 1 views, and none for a single provider. With a null parent,
     * the layout root's XML layout attributes are not applied when inflating.
     */
    private void addSpacers(List<ReviewSet> providerReviews, List<View> layoutSpacers) {
        if (providerReviews.size() > 1) {
            for (int i = 1; i < providerReviews.size(); i++) {
                layoutSpacers.add(inflater.inflate(
                        R.layout.company_detail_fragment_reviews_layout, null,
                        false));
            }
        }
    }

    private void addDivider(ViewGroup aContainer) {
        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#f3ce99"));
        // The height is 1 dp converted to pixels for the screen, for example 2 pixels at density
        // 2.0; the width fills the container.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics())));
        aContainer.addView(divider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateView(R.layout.company_detail_fragment_reviews_layout);
        return null;
    }

    public void showReviewSummary(ReviewGroup revewSummary) {
        if (revewSummary != null) {
            List<ReviewSet> providerReviews = toProviderList(revewSummary);
            // A null summary, or one with no provider groups, adds nothing and never calls the
            // listener.
            if (providerReviews.size() > 0) {
                showReviews(providerReviews);
            }
        }
    }

    /**
     * Searches only the review list inside the controller's own view, which is the first
     * provider's section. A row whose date text equals the pending marker gets the red failure
     * message. The whole list, not that row, gets a click listener that reports
     * onReviewDateClicked.
     */
    public void highlightToday() {
        ViewGroup reviewList = (ViewGroup) mView.findViewById(app.resources.ResourceIds.companyDetailReviewsList);
        int childCount = reviewList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = reviewList.getChildAt(i);
            TextView dateView = (TextView) child.findViewById(app.resources.ResourceIds.companyDetailReviewDate);
            if (dateView != null && ReviewUtils.getPendingText().equals(dateView.getText())) {
                showPostFailure(dateView);
                reviewList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ReviewsController.this.listener != null) {
                            ReviewsController.this.listener.onReviewDateClicked();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        inflater = null;
        super.onDestroy();
    }

    public void setReviewsContainer(ViewGroup reviewsContainer) {
        this.reviewsContainer = reviewsContainer;
    }

    /**
     * A Selvimex set with totalCount 3 returns early, and one with 4 shows the button. Provider
     * and summary are read here, so a later click uses the values from when the section was built.
     */
    protected void setupMoreButton(ReviewSet reviewSet, View providerView) {
        TextView moreButton = (TextView) providerView
                .findViewById(app.resources.ResourceIds.companyDetailMoreReviewsButton);
        // Selvimex reviews with 3 or fewer in total leave the more button hidden, presumably because
        // the preview already shows them all.
        if (reviewSet.getProvider() == ReviewProvider.SELVIMEX
                && reviewSet.getTotalCount() <= 3) {
            return;
        }
        moreButton.setVisibility(View.VISIBLE);
        ReviewProvider provider = reviewSet.getProvider();
        String providerSummary = reviewSet.getProviderSummary();
        moreButton.setOnClickListener(view-> {
            this.listener.onMoreClicked(provider);
            // Every provider notifies the listener, but only non-Selvimex providers with a summary
            // URL also open it in a browser.
            if (provider != ReviewProvider.SELVIMEX && StringUtils.isNotEmpty(providerSummary)) {
                LinkUtils.openLink(providerSummary, mContext);
            }
        });
    }

    /**
     * Removes old rows first, so a repeated call replaces the rows instead of appending to them.
     * Each row uses the companyName that is current at the time of the call.
     */
    public void showReviewList(List<ReviewGUIWrapper> reviews, View providerView) {
        ViewGroup reviewList = (ViewGroup) providerView.findViewById(app.resources.ResourceIds.companyDetailReviewsList);
        reviewList.removeAllViews();
        for (ReviewGUIWrapper r : reviews) {
            View reviewView = createReviewView(r);
            reviewList.addView(reviewView);
        }
    }

    /**
     * onMoreClicked fires on each tap of a more button, onReviewDateClicked when a list flagged by
     * highlightToday is tapped, and onProviderViewsReady once per showReviews.
     */
    public interface ReviewActionListener {
        void onMoreClicked(ReviewProvider source);
        void onReviewDateClicked();
        void onProviderViewsReady(Map<ReviewProvider, View> providerViewsMap);
    }
}
