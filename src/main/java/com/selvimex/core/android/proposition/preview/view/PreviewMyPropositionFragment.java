/*
 * Preview screen for a draft tip before it is published. onViewCreated injects the dependencies
 * and attaches the presenter. It then asks the presenter to load the draft whose id came in the
 * arguments, and fills in the signed-in user's name and avatar. The presenter then calls
 * showPreviewTip, which fills the tip fields and arms the publish button. A publish tap reaches
 * presenter.openDetails at most once per arming, and posting failures come back as ErrorResult
 * events on the bus and arm the button again. Bus registration and the click subscription exist
 * only between onStart and onStop.
 */
package com.selvimex.core.android.proposition.preview.view;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.fragment.BaseListFragment;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.proposition.add.service.PostTipService;
import com.selvimex.core.android.proposition.details.view.PreviewTipView;
import com.selvimex.core.android.proposition.preview.PreviewTipPresenter;
import com.selvimex.core.android.proposition.preview.model.PreviewTipUI;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.search.ui.AvatarTransformation;
import com.selvimex.core.android.util.DisclaimerDialog;
import com.selvimex.core.android.util.SpannableUtil;
import com.selvimex.core.android.util.result.EmptyPlaceholder;
import com.selvimex.core.android.util.result.ErrorResult;
import com.selvimex.core.android.widget.RoundedStatMapView;
import com.selvimex.core.android.widget.header.HeaderView;
import com.jakewharton.rxbinding.view.RxView;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

import rx.Subscription;

public class PreviewMyPropositionFragment extends BaseListFragment
        implements HeaderView.TopPanelListener, PreviewTipView {

    public static final String TAG = PreviewMyPropositionFragment.class.getName();
    public static final String CLASS_TAG = TAG;
    /**
     * Argument key holding the draft tip id that onViewCreated reads.
     */
    public static final String TIP_ID_ARG = TAG + ".TIP_ID_KEY";

    @BindView(ResourceIds.preview_tip_user_avatar) ImageView previewTipUserAvatar;
    @BindView(ResourceIds.preview_tip_user_name) TextView previewTipUserName;
    @BindView(ResourceIds.preview_tip_title) TextView previewTipTitle;
    @BindView(ResourceIds.preview_tip_desc) TextView previewTipDesc;
    @BindView(ResourceIds.preview_tip_date) TextView previewTipDate;
    @BindView(ResourceIds.preview_tip_image) ImageView previewTipImage;
    @BindView(ResourceIds.preview_tip_map) RoundedStatMapView previewTipMap;
    @BindView(ResourceIds.preview_tip_publish_btn) TextView previewTipPublishBtn;
    @BindView(ResourceIds.preview_tip_agreement) TextView previewTipAgreement;

    private Unbinder unbinder;
    private Subscription publishClickSubscription;
    /**
     * Set in onStop to record whether a publish tap was still awaited, so that onStart can arm the
     * button again.
     */
    private boolean publishClickPending;

    TokenManager loginSession;

    EventBus eventBus;

    PreviewTipPresenter presenter;

    /**
     * Receives ErrorResult events only while registered, which is between onStart and onStop.
     */
    private Node postTipSubscriber = new Node() {
        public void onEventMainThread(ErrorResult errorResult) {
            resetWidget();
            // With a message, the publish button is armed again and a toast is shown, using the
            // posting_tip_failed string when the message is empty. Without a message, an
            // EmptyPlaceholder is posted on the bus instead.
            if (errorResult.hasMessage()) {
                String errorMessage = errorResult.getMessage();
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(StringIds.posting_tip_failed);
                }

                subscribePublishClick();
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                eventBus.post(new EmptyPlaceholder());
            }
        }
    };

    /**
     * Stores the draft id in the fragment arguments so it survives fragment recreation.
     */
    public static PreviewMyPropositionFragment newInstance(String id) {
        PreviewMyPropositionFragment fragment = new PreviewMyPropositionFragment();
        Bundle args = new Bundle();
        args.putString(TIP_ID_ARG, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showPreviewTip(PreviewTipUI previewTipUI) {
        previewTipPublishBtn.setText(StringIds.publish);
        previewTipTitle.setText(previewTipUI.getHeading());
        previewTipDesc.setText(previewTipUI.getText());
        previewTipMap.setLocation(previewTipUI.getLocation());
        previewTipDate.setText(previewTipUI.getDatePeriod());
        SpannableUtil.underline(previewTipAgreement);

        previewTipAgreement.setOnClickListener(view -> {
            presenter.goBack();
        });

        // Arms the publish button each time a preview is shown; subscribePublishClick drops any
        // earlier subscription first.
        subscribePublishClick();
        // The image is loaded from a local file path, so a null path would make the File
        // constructor throw.
        CoreApplication.getPicasso().load(new File(previewTipUI.getImagePath())).into(previewTipImage);
    }

    @Override
    public void showError(String draftTipId) {
        Intent intent = new Intent(getActivity(), PostTipService.class);
        intent.putExtra(PostTipService.DRAFT_TIP_ID_KEY, draftTipId);

        refreshWidget();
        getActivity().startService(intent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(layoutInflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, ErrorResults posted while the
        // fragment is stopped are not delivered here.
        eventBus.register(postTipSubscriber);
        if (publishClickPending) {
            subscribePublishClick();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(postTipSubscriber);
        // Any pending one-shot publish click is dropped here; onStart subscribes it again if it
        // was still pending.
        publishClickPending = publishClickSubscription != null && !publishClickSubscription.isUnsubscribed();
        // Ends the click subscription so that the stopped fragment holds no listener on the
        // button.
        unsubscribeQuietly(publishClickSubscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter and loginSession are used right after this call, so it must run first.
        getHostActivityAs(PropositionComponent.class).injectPreviewFragment(this);
        presenter.setView(this);
        presenter.loadDraft(getArguments().getString(TIP_ID_ARG));

        // The name and avatar come from the current login token's additional info, not from the
        // draft.
        previewTipUserName.setText(loginSession.getToken().getAdditionalInfo().getProviderUserAlias());
        CoreApplication.getPicasso()
                .load(loginSession.getToken().getAdditionalInfo().getProviderUserAvatar())
                .transform(new AvatarTransformation())
                .into(previewTipUserAvatar);
    }

    @Override
    public void hideProgress() {
        DisclaimerDialog.showDisclaimer(getContext());
    }

    @Override
    protected HeaderView createWidget(View view) {
        HeaderView headerView = new HeaderView(view, this, true);
        headerView.hideRightButton();
        headerView.setHeaderTextResource(StringIds.proposition_preview);
        return headerView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.preview_proposition;
    }

    /**
     * Does nothing for a null or already finished subscription, so it can be called in any state.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // One-shot publish click; subscribed again when posting fails.
    private void subscribePublishClick() {
        // Drops any earlier subscription so that at most one click handler is live.
        unsubscribeQuietly(publishClickSubscription);
        // first() completes after one tap, so further taps do nothing until the button is armed
        // again from the error handler, onStart or showPreviewTip.
        publishClickSubscription = RxView.clicks(previewTipPublishBtn).first().subscribe(ignored -> {
            presenter.openDetails();
            // Marks the subscription finished; onStop reads this to decide whether a tap is still
            // pending.
            publishClickSubscription.unsubscribe();
        });
    }
}
