/*
 * Adds an upvote button and a report menu to a tip detail screen whose presenter is supplied by
 * subclasses through getTipPresenter. showTipDetail lets the parent bind the tip, then shows the
 * button with the user's vote state and count and sends taps to the presenter's vote. The
 * presenter reports back through showProgress, showResult, setUpvoteEnabled and onUpvoteSuccess,
 * which all forward to an UpvoteButtonController built in onCreateView. The header's right button
 * retries through the presenter, and setTipTitle opens the tip report menu.
 */
package com.selvimex.core.android.proposition.details.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.resources.StringIds;

import com.selvimex.core.android.proposition.presenter.AbstractDetailPresenter;
import com.selvimex.core.android.map.listener.MapEventPublisher;
import com.selvimex.core.android.proposition.details.model.TipDetailUI;
import com.selvimex.core.android.proposition.details.view.impl.UpvoteButtonController;
import com.selvimex.core.android.proposition.details.widget.IncrementDecrementOnceAsyncBtn;
import com.selvimex.core.android.proposition.generic.AbstractTipDetailFragment;
import com.selvimex.core.android.proposition.generic.TipDetailPresenter;
import com.selvimex.core.android.widget.header.HeaderView;

public abstract class UpvotableTipDetailFragment extends AbstractTipDetailFragment implements TipDetailScreen {
    public static final String TAG6 = TipDetailFragment.class.getName();

    TextView createNewTip;
    IncrementDecrementOnceAsyncBtn upvoteBtn;

    MapEventPublisher mapEventPublisher;

    /**
     * Built in onCreateView after the parent has inflated the layout, so the upvote callbacks must
     * not run before then.
     */
    UpvoteButtonController upvoteHelper;

    @Override
    public void showResult(boolean success, String message) {
        upvoteHelper.showResult(success, message);
    }

    @Override protected TipDetailPresenter getPresenter() {
        return getTipPresenter();
    }

    /**
     * The method is package-private and abstract, so only a subclass in this package can supply
     * the presenter. getPresenter returns the same object.
     */
    abstract AbstractDetailPresenter getTipPresenter();

    @Override public void showProgress() {
        upvoteHelper.showProgress();
    }

    @Override public void setUpvoteEnabled(boolean enabled) {
        upvoteHelper.setUpvoteEnabled(enabled);
    }

    @Override public void onUpvoteSuccess() {
        upvoteHelper.onUpvoteSuccess();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);

        // upvoteBtn must already be bound by super.onCreateView here, since the controller is
        // built around it.
        upvoteHelper = new UpvoteButtonController(getActivity(), upvoteBtn);

        return parent;
    }

    @Override protected HeaderView createWidget(View parent) {
        HeaderView headerView = super.createWidget(parent);
        headerView.setRightButtonIcon(StringIds.icon_dotdotdot);
        return headerView;
    }

    @Override public void showTipDetail(TipDetailUI propositionDetail) {
        super.showTipDetail(propositionDetail);

        upvoteBtn.setVisibility(View.VISIBLE);
        // Seeds the button with the user's vote flag and count, and each tap calls vote on the
        // current presenter.
        upvoteBtn.setCountAndState(propositionDetail.isUpvotedByUser(), propositionDetail.getNumUpvotes());
        upvoteBtn.setOnClickListener(v -> getTipPresenter().vote());
    }

    /**
     * The text is passed to TipDetailMenuFragment.newInstance as the proposition id of the report
     * menu.
     */
    @Override public void setTipTitle(String text) {
        TipDetailMenuFragment menuFragment = TipDetailMenuFragment.newInstance(text);
        menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
    }

    /**
     * Runs the parent's handling first, then asks the presenter to retry.
     */
    @Override public void onRightButtonClick() {
        super.onRightButtonClick();
        getTipPresenter().retry();
    }

    /**
     * The empty state here only clears the map event publisher.
     */
    @Override public void showEmptyState() {
        mapEventPublisher.clear();
    }
}
