/*
 * Shows search errors in a box whose text layout slides in from the top and slides back out when
 * dismissed. On zero hits it can also add a help section, inflated on first use, that can open the
 * dialer. bindView must run before any show or hide call, since it looks up every view those
 * methods use. showError marks the error as shown and notifies the ErrorCallback. hideError starts
 * the slide-out and notifies the callback at once, while the views are hidden and errorShown reset
 * only when the animation ends.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.resources.BoolResources;
import app.resources.ResourceIds;
import app.resources.StringIds;

import com.selvimex.core.android.controller.BindableController;
import com.selvimex.core.android.util.animation.AnimationAdapter;

import java.util.Formatter;

import org.apache.commons.lang3.StringUtils;

public class SearchErrorController extends BindableController {
	public interface ErrorCallback {
		public void onErrorShown();
        public void onErrorHidden();
    }

	private boolean errorShown;
	private boolean animating;
	private ErrorCallback callback;
	private View errorBox;
	private TextView errorText;
	private View errorTextLayout;
	private View noResultsView;
	private ViewStub noResultsStub;
	
	private void slideIn(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_top));
    }
	
	private void slideOut(final View view) {
    	if (animating) {
    		return; //ignore if currently animating
    	}
    	animating = true; //set flag so future requests are ignored
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_top); 
        animation.setAnimationListener(new AnimationAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				errorShown = false;
				errorTextLayout.setVisibility(View.GONE);
				
				if (noResultsView != null) {
					noResultsView.setVisibility(View.GONE);
				}
				errorBox.setVisibility(View.GONE);
				animating = false; //set flag so future requests are processed
			}
        });
        view.startAnimation(animation);
    }
	
	private void inflateNoResultsHelp() {
		// A ViewStub can be inflated only once, which is why showZeroHits checks noResultsView
		// before calling this.
		noResultsView = noResultsStub.inflate();
		
		TextView helpText = (TextView) noResultsView.findViewById(ResourceIds.no_results_help_text);
		TextView helpMoreText = (TextView) noResultsView.findViewById(ResourceIds.no_results_help_text_more);
		View phoneButton = noResultsView.findViewById(ResourceIds.no_results_phone_button);
		
		final int phoneNumberId = StringIds.no_results_help_phone_number;
		
		setFormattedText(mContext, helpText, StringIds.no_results_help_text, phoneNumberId);
		setFormattedText(mContext, helpMoreText, StringIds.no_results_help_more_text, StringIds.no_results_help_webaddress);
		
		// Both the phone button and the help text open the dialer with "tel:" plus the help phone
		// number string. ACTION_DIAL only fills in the number and leaves placing the call to the
		// user.
		View.OnClickListener l = (v) -> {
			String phoneNumberIdString = "tel:" + mContext.getString(phoneNumberId);
			
			Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(phoneNumberIdString));
            mContext.startActivity(intent);
		};
		
		phoneButton.setOnClickListener(l);
		helpText.setOnClickListener(l);
	}
	
	private void setFormattedText(Context context, TextView textView, int textId, int resourceToFormatOnId) {
		Formatter formatter = new Formatter();
		// The string from textId is the format, and the string from resourceToFormatOnId is its
		// single argument.
		textView.setText(formatter.format(context.getString(textId), context.getString(resourceToFormatOnId)).toString());
	}

	private void showError(String message) {
        errorBox.setVisibility(View.VISIBLE);
        errorShown = true;

        errorText.setText(Html.fromHtml(message));
        errorText.setVisibility(View.VISIBLE);
        errorTextLayout.setVisibility(View.VISIBLE);
        slideIn(errorTextLayout);
        // callback is used without a null check, so the constructor must receive a non-null
        // ErrorCallback.
        callback.onErrorShown();
    }
	
	public void hideError() {
        // Does nothing unless an error is shown. The callback hears onErrorHidden when the
        // slide-out starts, not when it ends.
        if (errorShown) {
            slideOut(errorTextLayout);
            callback.onErrorHidden();
        }
    }

    public boolean dismissIfShown() {
		// Checks the box's visibility rather than errorShown, so a call during a slide-out still
		// returns true.
		if (errorBox.getVisibility() == View.VISIBLE) {
			hideError();
			return true;
		}
		return false;
	}

	public void showNetworkDown() {
        showError(mContext.getString(StringIds.error_networkdown_title));
	}

	public void dismiss() {
        hideError();
	}

    public void showZeroHits(String searchExpression) {
        int formatId;
        // StringUtils.isNumeric accepts only digits. "12345" gets the phone-number message
        // formatted with the app name, while "pizza" or "123 45" gets the generic message
        // formatted with the expression itself.
        if (StringUtils.isNumeric(searchExpression)) {
            formatId = StringIds.zero_hits_message_phonenumber;
            showError(String.format(mContext.getString(formatId), mContext.getString(StringIds.app_name)));
        } else {
            formatId = StringIds.zero_hits_message;
            showError(String.format(mContext.getString(formatId), searchExpression));
        }
        
        // When this resource flag is off, the help section is neither inflated nor shown.
        if (mContext.getResources().getBoolean(BoolResources.no_results_help_enabled)) {
        	if (noResultsView == null) {
        		inflateNoResultsHelp();
        	}
        	
        	noResultsView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptySearch() {
        showError(mContext.getString(StringIds.empty_search_term_message));
    }

    public void showServerDown() {
        showError(mContext.getString(StringIds.error_serverdown_title));
    }

    public void dismissError() {
        hideError();
    }

	public SearchErrorController(Context context, ErrorCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public void bindView(View rootView) {
        errorBox = rootView.findViewById(ResourceIds.search_fragment_error_box_layout);

		// Any touch on the box hides the error, and returning true consumes the touch so it does
		// not reach views below.
		errorBox.setOnTouchListener((v, event) -> {
			hideError();
			return true;
		});

        errorTextLayout = rootView.findViewById(ResourceIds.search_fragment_error_text_layout);
        errorText = (TextView) rootView.findViewById(ResourceIds.search_fragment_error_text);
        
        // Only the stub is looked up here, and its content is inflated on the first zero-hits
        // result.
        noResultsStub = (ViewStub) rootView.findViewById(ResourceIds.no_results_help_stub);
	}
}
