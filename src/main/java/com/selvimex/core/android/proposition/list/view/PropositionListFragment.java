/*
 * Shows the user's tips in a RecyclerView and switches between four states: loading, error, empty
 * and list. Each state shows its own group of views and hides the rest. In onCreateView the views
 * are bound first, then the host's PropositionComponent injects presenter and eventBus, and the
 * presenter drives the screen through PropositionListView. Each onStart rebuilds the adapter and
 * swipe helper, loads tips and subscribes to delete results, and onStop unsubscribes, so delete
 * outcomes reach the list only while it is started. A swipe marks one row pending and blocks
 * further swipes until that delete is confirmed, undone, or the fragment pauses.
 */
package com.selvimex.core.android.proposition.list.view;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.resources.StringIds;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.fragment.BaseListFragment;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.util.result.ValueFlag;
import com.selvimex.core.android.mytip.presenter.MyTipListPresenter;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.widget.ClickableTextView;
import com.selvimex.core.android.widget.header.HeaderView;
import com.selvimex.core.android.widget.header.HeaderView.TopPanelListener;

import java.util.List;

import rx.Observable;

public class PropositionListFragment extends BaseListFragment implements PropositionListView, TopPanelListener {

    public static final String CLASS_NAME = PropositionListFragment.class.getName();
    public static final String TAG = CLASS_NAME;
    @BindView(ResourceIds.proposition_error_try_again)
    TextView errorRetryTextView;

    @BindView(ResourceIds.proposition_error_container)
    RelativeLayout errorViewContainer;
    /**
     * Set by injectListFragment in onCreateView; null before that.
     */
    MyTipListPresenter presenter;
    EventBus eventBus;
    private Unbinder unbinder;
    private PropositionListAdapter adapter;
    @BindView(ResourceIds.new_tip_button)
    ClickableTextView newTipButton;
    @BindView(ResourceIds.no_content_text_view)
    TextView noContentTextView;
    @BindView(ResourceIds.proposition_progress_bar)
    ProgressBar progressBar;
    @BindView(ResourceIds.propositions_recycler_view)
    RecyclerView recyclerView;

    /**
     * Handles ValueFlag events such as those DeleteTipService posts. When enabled is true the
     * delete failed and a toast is shown; otherwise every adapter tip whose id equals flag.text is
     * removed. Nothing here calls onEventMainThread directly; it is reached through the event bus
     * registration made in onStart.
     */
    private Node tipDeleteSubscriber = new Node() {
        @SuppressWarnings("unused")
        public void onEventMainThread(ValueFlag flag) {
            if (flag.enabled) {
                Toast.makeText(getActivity(), StringIds.propositions_delete_tip_failed, Toast.LENGTH_SHORT).show();
            } else {
                Observable.from(adapter.getTipsById(flag.text))
                        .subscribe(tip -> adapter.removeTip(tip));
            }
        }
    };

    /**
     * No drag directions, swipes both left and right. A swipe turns swiping off, and it is turned
     * back on by the item listener callbacks and by onPause.
     */
    private SwipeCallback swipeCallback = new SwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    private ItemTouchHelper itemTouchHelper;
    /**
     * Passes row actions to the presenter, skipping each presenter call while presenter is null.
     */
    private TipItemListener itemListener = new TipItemListener() {
        @Override
        public void onTipDeleteRequested(MyTipUI tip) {
            // A confirmed delete ends the pending state, so swiping is enabled again before the
            // presenter runs.
            swipeCallback.setSwipeEnabled(true);
            if (presenter != null) {
                presenter.deleteTip(tip, getActivity());
            }
            // Checked after the presenter call; when no tips remain, the empty view replaces the
            // list.
            if (adapter.getTipCount() == 0) {
                showEmptyView();
            }
        }

        @Override
        public void onTipEditRequested(MyTipUI tip) {
            if (presenter != null) {
                presenter.openEditProposition(tip);
            }
        }

        @Override
        public void onTipOpened(MyTipUI tip) {
            if (presenter != null) {
                presenter.openProposalDetails(tip);
            }
        }

        @Override
        public void onSwipeCanceled(MyTipUI tip) {
            // Undo also ends the pending state, so swiping resumes.
            swipeCallback.setSwipeEnabled(true);
        }
    };

    public static PropositionListFragment newInstance() {
        return new PropositionListFragment();
    }

    /**
     * Each show method sets all five views so that one state is visible. For example, the error
     * state hides the empty text, button, progress bar and list and shows only the error
     * container.
     */
    private void showErrorView() {
        noContentTextView.setVisibility(View.GONE);
        newTipButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        progressBar.setVisibility(View.VISIBLE);
        newTipButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noContentTextView.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.GONE);
    }

    /**
     * Like the list state, the empty state keeps the new-tip button visible.
     */
    private void showEmptyView() {
        noContentTextView.setVisibility(View.VISIBLE);
        newTipButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.GONE);
    }

    private void showListView() {
        progressBar.setVisibility(View.GONE);
        newTipButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        noContentTextView.setVisibility(View.GONE);
        errorViewContainer.setVisibility(View.GONE);
    }

    private void setupNewTipButton() {
        newTipButton.setOnClickListener(view -> {
            // Relies on presenter, which onCreateView injects before calling this setup.
            presenter.openNewProposition();
        });
    }

    /**
     * Runs on every onStart, so the adapter and swipe helper are recreated each time. The previous
     * helper is detached first; otherwise two helpers would be attached to the same list after a
     * stop and start.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        adapter = new PropositionListAdapter(itemListener);
        recyclerView.setAdapter(adapter);

        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(swipeCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // The transaction goes on the back stack under the same tag, so back navigation returns to
        // the list.
        transaction.replace(ResourceIds.proposition_fragment_container, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showError() {
        showErrorView();
    }

    @Override
    public void onBackBtnClick() {
        // Stops any fling still in progress before leaving the screen.
        recyclerView.stopScroll();
        super.onBackBtnClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.proposition_list;
    }

    @Override
    public void showTips(List<MyTipUI> tips) {
        // An empty list only switches to the empty view and leaves the adapter untouched. A
        // non-empty list replaces the adapter's tips and redraws every row.
        if (tips.isEmpty()) {
            showEmptyView();
        } else {
            showListView();
            adapter.setTips(tips);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before injection and attachView, so the presenter may call the show
        // methods right away.
        unbinder = ButterKnife.bind(this, view);

        getHostActivityAs(PropositionComponent.class)
                .injectListFragment(this);

        presenter.attachView(this);

        setupNewTipButton();

        errorRetryTextView.setOnClickListener(retryView -> {
            presenter.loadTips();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; the presenter is destroyed afterwards.
        unbinder.unbind();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any swipe lock left by a pending row, so the list accepts swipes when the user
        // returns.
        swipeCallback.setSwipeEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // setupRecyclerView runs before loadTips because showTips writes into the adapter it
        // creates.
        presenter.resume();
        setupRecyclerView();
        presenter.loadTips();
        eventBus.register(tipDeleteSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.pause();
        // Delete results that arrive while stopped are not received; the list reflects them only
        // through the reload on the next onStart.
        eventBus.unregister(tipDeleteSubscriber);
    }

    @Override
    protected HeaderView createWidget(View parentView) {
        HeaderView header = new HeaderView(parentView, this, true);
        // The right button is hidden, which is why onRightButtonClick does nothing.
        header.hideRightButton();
        header.setHeaderTextResource(StringIds.propositions_button_label);
        return header;
    }

    @Override
    public void onRightButtonClick() {
        // Do nothing
    }

    /**
     * Marks the swiped row as pending delete and refuses further swipes until
     * setSwipeEnabled(true) is called.
     */
    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        private boolean swipeEnabled = true;

        public SwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                         RecyclerView.ViewHolder target) {
            // Rows cannot be reordered; with drag directions 0 no move starts anyway.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int action) {
            // Without a presenter the swipe is ignored and swiping stays enabled.
            if (presenter != null) {
                swipeEnabled = false;
                // The adapter position, not the layout position, picks the row to mark.
                adapter.markPendingDelete(viewHolder.getAdapterPosition());
            }
        }

        public void setSwipeEnabled(boolean swipeEnabled) {
            this.swipeEnabled = swipeEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // ItemTouchHelper checks this before starting a swipe, so false blocks every row while
            // one is pending.
            return swipeEnabled;
        }
    }

    /**
     * Row actions the adapter, built with itemListener, reports back to the fragment.
     */
    public interface TipItemListener {

        void onTipOpened(MyTipUI tip);

        void onTipEditRequested(MyTipUI tip);

        void onTipDeleteRequested(MyTipUI tip);

        void onSwipeCanceled(MyTipUI tip);
    }
}
