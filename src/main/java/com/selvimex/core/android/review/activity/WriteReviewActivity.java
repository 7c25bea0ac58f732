/*
 * Screen where the user writes a review of one company. onCreate reads the company id and name
 * from the intent, injects dependencies, inflates the layout and hands the view and id to a
 * WriteReviewController. The controller's listener either sends a finished review to
 * PostReviewService and closes the screen, or routes a back action to onBackPressed. A back press
 * shows a draft-saved toast when review text is present.
 */
package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.R;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.writereview.WriteReviewController;
import com.selvimex.core.android.api.model.CompanyReview;
import com.selvimex.core.android.controller.ControllerActivityBase;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import app.resources.ResourceIds;
import app.resources.StringIds;

import org.apache.commons.lang3.StringUtils;

public class WriteReviewActivity extends ControllerActivityBase {

    private String companyId;
    private String companyName;
    private WriteReviewController reviewPresenter;
    TokenManager loginController;

    private void bindHeader(View view) {
        TextView companyTitle = (TextView) view.findViewById(ResourceIds.write_review_header);
        companyTitle.setText(companyName);
    }

    /**
     * Fades the window in and out over 300 ms on API 21 and later; earlier versions keep the
     * default. TargetApi only silences lint, so the runtime check is what stops calls to methods
     * that older platforms lack.
     */
    @TargetApi(21)
    private void setupTransition() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Requesting a window feature after content is set throws, which is why onCreate calls
        // setupTransition before setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        Fade fade = new Fade();
        fade.setDuration(300);

        Window window = getWindow();
        window.setEnterTransition(fade);
        window.setExitTransition(fade);

        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setAllowReturnTransitionOverlap(true);
    }

    private void readIntentExtras() {
        // Without an intent, the id and name stay null, and the header and controller receive
        // null.
        if (getIntent() == null) {
            return;
        }

        companyId = getIntent().getStringExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SELVIMEX_ID_KEY");
        companyName = getIntent().getStringExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_NAME_KEY");
        CoreSearchLogData searchLogData = (CoreSearchLogData) getIntent().getParcelableExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.SEARCH_LOG_DATA_KEY");
        CompanyLogData companyLogData = (CompanyLogData) getIntent().getParcelableExtra("com.selvimex.core.android.review.activity.WriteReviewActivity.COMPANY_LOG_DATA_KEY");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // isNotEmpty is false for both null and empty text, so the toast appears only when some
        // text was typed.
        if (StringUtils.isNotEmpty(reviewPresenter.getReviewText())) {
            Toast.makeText(getApplicationContext(), StringIds.write_review_draft_saved, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTransition();
        // The extras are read before the controller is built because the controller needs
        // companyId.
        readIntentExtras();
        CoreApplication.getComponent().inject(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.write_review_layout, null);
        setContentView(view);

        reviewPresenter = new WriteReviewController(getApplicationContext(), view, companyId);
        reviewPresenter.setListener(new WriteReviewController.ReviewActionListener() {
            @Override
            public void onReviewSaved(CompanyReview review) {
                // The review is handed to the service before finish(), so sending continues after
                // this screen closes.
                postReview(review);
                finish();
            }

            @Override
            public void onBack() {
                // Routes the controller's back action through onBackPressed so that the draft
                // toast check applies as well.
                onBackPressed();
            }
        });

        addController(reviewPresenter);

        bindHeader(view);
    }

    public void postReview(CompanyReview review) {
        Intent intent = new Intent(this, PostReviewService.class);
        // This key must match the one PostReviewService.onHandleIntent reads.
        intent.putExtra("com.selvimex.core.android.review.model.Review.REVIEW_KEY", review);
        startService(intent);
    }
}
