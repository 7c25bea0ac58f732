/*
 * Shows the details of one event opened from a dropped pin on the map. It fills a bound layout
 * from an EventDetailUI and sends taps to the injected presenter2. The presenter calls back
 * through the EventDetailView methods. showEventDetail does the main binding and starts an
 * asynchronous image load, and the fragment keeps that load's data source so onDestroyView can
 * close it. onCreateView depends on super.onCreateView having bound the views first, because it
 * then builds the upvote controller around propositionDetailsUpvote and wires errorView.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;

import app.resources.StringIds;

import com.selvimex.core.android.proposition.presenter.EventPresenter;
import com.selvimex.core.android.generic.SelvimexIconTextView;
import com.selvimex.core.android.image.ImageLoader;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.map.listener.ShowOnMapListFragmentFactory;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.proposition.details.view.impl.UpvoteButtonController;
import com.selvimex.core.android.proposition.details.widget.IncrementDecrementOnceAsyncBtn;
import com.selvimex.core.android.proposition.generic.PropositionPresenter;
import com.selvimex.core.android.proposition.preview.view.EventDetailView;
import com.selvimex.core.android.showonmap.launch.BaseFragmentLauncher;
import com.selvimex.core.android.widget.DateLabel;
import com.selvimex.core.android.widget.RoundedStatMapView;
import com.selvimex.core.android.widget.StatusBarPlug;
import com.selvimex.core.android.widget.header.HeaderView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.stfalcon.frescoimageviewer.ImageViewer;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.android.MainThreadExecutor;

public class DropPinEventDetailFragment extends BaseTipDetailFragment implements EventDetailView {
    public static final String TAG = DropPinEventDetailFragment.class.getName();
    public static final String FRAGMENT_TAG = TAG;

    /**
     * Both keys are prefixed with the class name so they stay distinct inside the arguments
     * Bundle. EVENT_ID_ARG holds the event id, and MAP_VIEWPORT_ARG holds the MapState that is
     * handed on when the map preview is tapped.
     */
    public static final String EVENT_ID_ARG = TAG + ".EVENT_ID_KEY";
    public static final String MAP_VIEWPORT_ARG = TAG + ".MAP_VIEWPORT";

    StatusBarPlug fakePlug;

    TextView topPanelHeader;
    SelvimexIconTextView topPanelRightBtn;
    SelvimexIconTextView topPanelBackBtn;
    SmoothProgressBar topPanelProgressBar;

    RelativeLayout topPanelContainer;
    KenBurnsView previewEventImage;
    TextView previewEventTitle;
    TextView previewEventDesc;
    TextView previewEventDate;
    RoundedStatMapView previewEventMap;
    LinearLayout facebookBar;
    TextView facebookStats;
    IncrementDecrementOnceAsyncBtn propositionDetailsUpvote;
    TextView eventTicketLinkTitle;
    TextView eventAddress;
    DateLabel eventDateIcon;

    View topPanel;
    PercentRelativeLayout errorView;

    /**
     * Kept so onDestroyView can close the pending or finished image request. Each call to
     * loadPreviewImage assigns a new request here.
     */
    private DataSource<CloseableReference<CloseableImage>> imageDataSource;

    /**
     * Filled by injectDropPinDetail and returned by getPresenter. It receives the retry, vote, map
     * and image-viewer actions from this screen.
     */
    EventPresenter presenter2;
    
    /**
     * Created in onCreateView around propositionDetailsUpvote. The progress, result, enabled-state
     * and success callbacks all forward to it, so none of them may run before onCreateView.
     */
    UpvoteButtonController upvoteHelper;

    /**
     * Packs the event id and map state into the arguments Bundle so the fragment manager keeps
     * them across re-creation. getAnalyticsKey and the map click listener read them back later.
     */
    public static DropPinEventDetailFragment newInstance(String eventId, MapState mapState) {
        DropPinEventDetailFragment frag = new DropPinEventDetailFragment();
        Bundle args = new Bundle();
        args.putString(EVENT_ID_ARG, eventId);
        args.putParcelable(MAP_VIEWPORT_ARG, mapState);
        frag.setArguments(args);
        return frag;
    }

    @Override protected void injectDependencies() {
        getHostActivityAs(MapComponent.class).injectDropPinDetail(this);
    }

    @Override protected int getLayoutResId() {
        return R.layout.event_details;
    }

    @Override protected BaseFragmentLauncher createPresenter(int containerId) {
        return new ShowOnMapListFragmentFactory(containerId, this);
    }

    @Override protected PropositionPresenter getPresenter() {
        return presenter2;
    }

    /**
     * Returns the event id stored by newInstance. The fragment must be created through
     * newInstance, because getArguments has no value otherwise.
     */
    @Override protected String getAnalyticsKey() {
        return getArguments().getString(EVENT_ID_ARG);
    }

    /**
     * Hands the message to ImageViewer as the only entry of its item list and shows the viewer at
     * once.
     */
    @Override
    public void showError(final String message) {
        List<String> items = Collections.singletonList(message);
        new ImageViewer.Builder<>(getActivity(), items).build().show();
    }

    @Override
    public void showResult(boolean success, String message) {
        upvoteHelper.showResult(success, message);
    }

    @Override public void setUpvoteEnabled(boolean enabled) {
        upvoteHelper.setUpvoteEnabled(enabled);
    }

    @Override public void onUpvoteSuccess() {
        upvoteHelper.onUpvoteSuccess();
    }

    /**
     * Only reveals errorView. showEventDetail hides it again when data arrives.
     */
    @Override public void showEmptyState() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The text is passed to EventDetailMenuFragment.newInstance as its proposition id, and the
     * menu is shown through the activity's support fragment manager.
     */
    @Override public void showWarning(String text) {
        EventDetailMenuFragment menuFragment = EventDetailMenuFragment.newInstance(text);
        menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
    }

    @Override public void onRightButtonClick() {
        presenter2.retry();
    }

    @Override public void showProgress() {
        upvoteHelper.showProgress();
    }

    /**
     * Binds every section of the screen from one EventDetailUI. The address and ticket rows have
     * their visibility set both ways, so a later call with different data updates them in place.
     */
    @Override public void showEventDetail(EventDetailUI event) {
        errorView.setVisibility(View.GONE);
        header.setHeaderText(event.getHeading());

        previewEventTitle.setText(event.getHeading());
        previewEventDesc.setText(event.getText());
        previewEventMap.setLocation(event.getLocation());
        // MAP_VIEWPORT_ARG is read when the map is clicked, not when the listener is set. It goes
        // to openMap together with the presenter field.
        previewEventMap.setOnClickListener(view -> {
            MapState mapState = getArguments().getParcelable(MAP_VIEWPORT_ARG);
            getPresenter().openMap(presenter, mapState);
        });

        previewEventDate.setVisibility(View.VISIBLE);
        previewEventDate.setText(event.getEventTimePeriod());

        facebookStats.setVisibility(View.VISIBLE);
        // The format string gets three counts converted to strings, in the order interested,
        // going, invited. For example, 12, 5 and 40 fill the placeholders as "12", "5" and "40".
        facebookStats.setText(String.format(getString(StringIds.facebook_event_stats),
                Integer.toString(event.getFacebookInterested()),
                Integer.toString(event.getFacebookGoing()),
                Integer.toString(event.getFacebookInvited())));

        bindFacebookBar(event);
        bindTicketLink(event);
        showEventAddress(event);
        bindUpvote(event);
        showEventDate(event);

        // The image arrives asynchronously, but the click listener is set at once, so a tap before
        // the bitmap appears still reaches onTipImageClicked.
        loadPreviewImage(event.getImageUrl());
        previewEventImage.setOnClickListener(view -> getPresenter().onTipImageClicked());
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so either value hides the address row. Any
     * other value shows the row with that text.
     */
    private void showEventAddress(EventDetailUI event) {
        if(StringUtils.isEmpty(event.getEventAddress())) {
            eventAddress.setVisibility(View.GONE);
        } else {
            eventAddress.setVisibility(View.VISIBLE);
            eventAddress.setText(event.getEventAddress());
        }
    }

    /**
     * The date row is always made visible and is given the event's start time.
     */
    private void showEventDate(EventDetailUI event) {
        eventDateIcon.setVisibility(View.VISIBLE);
        eventDateIcon.setDate(event.getEventStartTime());
    }

    /**
     * The bar is shown either way, but it gets a click listener only when getFacebookUrl is
     * non-empty.
     */
    private void bindFacebookBar(EventDetailUI event) {
        facebookBar.setVisibility(View.VISIBLE);
        if(StringUtils.isNotEmpty(event.getFacebookUrl())) {
            // The URL is read again from the same event object at click time and opened with an
            // ACTION_VIEW intent.
            facebookBar.setOnClickListener(v -> {
                String url = event.getFacebookUrl();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            });
        }
    }

    /**
     * Uses the same null-or-empty rule as the address row. A ticket URL makes the title visible
     * and clickable, and a click opens that URL with ACTION_VIEW.
     */
    private void bindTicketLink(EventDetailUI event) {
        if(StringUtils.isEmpty(event.getTicketUrl())) {
            eventTicketLinkTitle.setVisibility(View.GONE);
        } else {
            eventTicketLinkTitle.setVisibility(View.VISIBLE);
            eventTicketLinkTitle.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getTicketUrl())));
            });
        }
    }

    /**
     * Seeds the button with the user's vote flag and the vote count. A tap goes to
     * presenter2.vote, and its outcome comes back through showProgress, showResult and
     * onUpvoteSuccess.
     */
    private void bindUpvote(EventDetailUI event) {
        propositionDetailsUpvote.setVisibility(View.VISIBLE);
        propositionDetailsUpvote.setCountAndState(event.isUpvotedByUser(), event.getNumUpvotes());
        propositionDetailsUpvote.setOnClickListener(v -> presenter2.vote());
    }

    /**
     * Starts a Fresco image request using the application context. Passing MainThreadExecutor
     * makes the subscriber callbacks, and so setImageBitmap, run on the UI thread.
     */
    private void loadPreviewImage(String url) {
        imageDataSource = ImageLoader.loadImage(getActivity().getApplicationContext(), url);
        imageDataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override protected void onNewResultImpl(Bitmap bitmap) {
                // The view binding sets previewEventImage to null on unbind, so a bitmap that
                // arrives after that is dropped.
                if (previewEventImage != null) previewEventImage.setImageBitmap(bitmap);
            }

            @Override protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failure is only logged, with the data source's failure cause, and the view
                // keeps whatever image it already shows.
                CoreLog.logThrowable(TAG, "Problem with downloading tip image", dataSource.getFailureCause());
            }
        }, new MainThreadExecutor());
    }

    /**
     * super.onCreateView must run first, because the controller and the errorView listener below
     * use the views it leaves bound.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);

        getHostActivityAs(MapComponent.class).injectDropPinDetail(this);
        upvoteHelper = new UpvoteButtonController(getActivity(), propositionDetailsUpvote);

        // A tap on the error area asks presenter2 to open the image viewer, using the event id
        // returned by getAnalyticsKey.
        errorView.setOnClickListener(v -> presenter2.openImageViewer(getAnalyticsKey()));

        return parent;
    }

    /**
     * Closing the data source before the views go away cancels an unfinished request and releases
     * its image reference.
     */
    @Override public void onDestroyView() {
        if (imageDataSource != null) imageDataSource.close();
        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    /**
     * Puts the three-dot icon on the right button of the header built by the parent.
     */
    @Override protected HeaderView createWidget(View parent) {
        HeaderView headerView = super.createWidget(parent);
        headerView.setRightButtonIcon(StringIds.icon_dotdotdot);
        return headerView;
    }
}
