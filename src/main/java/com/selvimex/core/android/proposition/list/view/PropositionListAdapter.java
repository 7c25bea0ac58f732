/*
 * Drives a RecyclerView list of the user's tips, followed by one footer row after the last tip.
 * getItemViewType picks each row's layout from two shared lists. The tips list holds the rows, and
 * pendingDeletes marks tips that were swiped and now wait for confirm or undo. onCreateViewHolder
 * inflates a layout for each type, and onBindViewHolder passes the row to a bind method that fills
 * in text, loads the image through Picasso and wires buttons to the listener. Removing a tip drops
 * it from both lists and notifies the removed position; setTips swaps the list without any notify
 * call.
 */
package com.selvimex.core.android.proposition.list.view;

import com.selvimex.core.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.proposition.list.model.ui.MyTipUI;
import com.selvimex.core.android.tip.message.RemovedTipMessage;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public class PropositionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the values only need to be distinct.
     */
    private static final int PROPOSITION_LIST_ITEM = 1;
    private static final int PROPOSITION_LIST_ITEM_DRAFT = 2;
    private static final int PROPOSITION_LIST_ITEM_FOOTER = 3;
    private static final int PROPOSITION_LIST_ITEM_DELETE_PENDING = 4;
    private static final int PROPOSITION_LIST_ITEM_REPORTED = 5;

    /**
     * Receives the open, edit, delete and undo events raised by row clicks.
     */
    PropositionListFragment.TipItemListener listener;
    /**
     * Backing rows: adapter position i maps to tips.get(i), and position tips.size() is the
     * footer.
     */
    private List<MyTipUI> tips = new ArrayList<>();
    /**
     * Tips currently shown in the delete-pending layout; getItemViewType checks membership before
     * draft or reported state, so a pending mark overrides both.
     */
    private List<MyTipUI> pendingDeletes = new ArrayList<>();

    /**
     * Supplies the localized text shown on reported rows.
     */
    private RemovedTipMessage reportedTextFormatter = new RemovedTipMessage();

    public PropositionListAdapter(PropositionListFragment.TipItemListener listener){

        this.listener = listener;
    }

    /**
     * Removes by object rather than by index, so position is used only for the removal
     * notification and must be the tip's current index. The pending-delete mark is cleared too, so
     * it cannot outlive the row.
     */
    private void removeTipAt(int position, MyTipUI tip){
        pendingDeletes.remove(tip);
        tips.remove(tip);
        notifyItemRemoved(position);
    }

    private void bindClickListeners(PropositionListItemViewHolder viewHolder, MyTipUI tip){
        // The listeners capture the tip object, so rebinding a recycled holder replaces them with
        // the new row's tip.
        viewHolder.propositionListItem.setOnClickListener(v -> listener.onTipOpened(tip));
        viewHolder.propositionEditButton.setOnClickListener(v -> listener.onTipEditRequested(tip));
    }

    /**
     * The tip's position is looked up again when a button is clicked, since earlier rows may have
     * been removed after binding.
     */
    private void bindDeletePending(int position, MyTipUI tip, PropositionListItemDeletePendingViewHolder viewHolder){

        // Confirm: the row is dropped from the list before the listener is told about the
        // deletion.
        viewHolder.deleteButton.setOnClickListener(v -> {

            removeTip(tip);

            listener.onTipDeleteRequested(tip);
        });

        // Undo: unmarking the tip makes getItemViewType return its normal type again, and
        // notifyItemChanged rebinds the row with that layout.
        viewHolder.undoButton.setOnClickListener(v -> {
            pendingDeletes.remove(tip);
            notifyItemChanged(tips.indexOf(tip));

            listener.onSwipeCanceled(tip);
        });
    }

    private void bindDraftTip(PropositionListItemViewHolder viewHolder, MyTipUI tip){
        viewHolder.propositionTitle.setText(tip.getHeading());
        viewHolder.propositionDate.setText(tip.getValidityPeriod());

        // Draft images are local file paths, so they load from a File. Cancelling first stops an
        // older request for this recycled view from overwriting the image.
        if (tip.getImageUrl() != null) {
            CoreApplication.getPicasso().cancelRequest(viewHolder.propositionPicture);
            CoreApplication.getPicasso().load(new File(tip.getImageUrl()))
                    .fit()
                    .error(R.drawable.tip_noimage_placeholder)
                    .into(viewHolder.propositionPicture);
        }else{
            // With no image path, the placeholder is also loaded through Picasso, which replaces
            // any earlier image left in the recycled view.
            CoreApplication.getPicasso().cancelRequest(viewHolder.propositionPicture);
            CoreApplication.getPicasso().load(R.drawable.tip_noimage_placeholder)
                    .fit()
                    .into(viewHolder.propositionPicture);
        }
    }
    private void bindPublishedTip(PropositionListItemViewHolder viewHolder, MyTipUI tip){
        viewHolder.propositionTitle.setText(tip.getHeading());
        viewHolder.propositionDate.setText(tip.getValidityPeriod());
        viewHolder.propositionNumViews.setText(tip.getViews());
        viewHolder.propositionNumVotes.setText(tip.getUpvotes());

        // Published images load from the URL string, and a failed load shows the placeholder.
        CoreApplication.getPicasso().cancelRequest(viewHolder.propositionPicture);
        CoreApplication.getPicasso().load(tip.getImageUrl())
                .fit()
                .error(R.drawable.tip_noimage_placeholder)
                .into(viewHolder.propositionPicture);
    }

    private void bindReportedTip(PropositionListItemReportedViewHolder viewHolder, MyTipUI tip){
        viewHolder.propositionTitle.setText(tip.getHeading());
        viewHolder.propositionReported.setText(reportedTextFormatter.getRemovedTipMessage(viewHolder.propositionReported.getContext()));
    }

    /**
     * idx indexes into tips, so it must be below tips.size(); the footer position is out of range.
     */
    public MyTipUI getTip(int idx){
        return tips.get(idx);
    }

    /**
     * Counts tips only, unlike getItemCount, which adds the footer row.
     */
    public int getTipCount(){
        return tips == null ? 0 : tips.size();
    }

    /**
     * Collects every tip whose id matches. StringUtils.equals treats two nulls as equal, so a null
     * id matches tips that have no id. The Observable has no scheduler, so it emits synchronously
     * and the list is filled before return; with no match the list is empty.
     */
    public List<MyTipUI> getTipsById(String id){
        List<MyTipUI> list = new ArrayList<>();

        Observable.from(tips)
                .filter(myTipUI -> StringUtils.equals(id, myTipUI.getId()))
                .subscribe(myTipUI -> list.add(myTipUI));

        return list;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer: 3 tips give 4 items, with position 3 as the
        // footer. A null list gives 0 items and no footer.
        return tips == null ? 0 : tips.size() + 1;
    }

    /*
        Position of the view holder may be one of the types below:
            PROPOSITION_LIST_ITEM_FOOTER
            PROPOSITION_LIST_ITEM_DRAFT
            PROPOSITION_LIST_ITEM
            PROPOSITION_LIST_ITEM_DELETE_PENDING
            PROPOSITION_LIST_ITEM_REPORTED
     */
    @Override
    public int getItemViewType(int position) {
        // The footer check must come first because getTip(tips.size()) would throw.
        if (position == tips.size()) {
            return PROPOSITION_LIST_ITEM_FOOTER;
        }

        // A pending delete wins over draft and reported state, so any swiped tip shows the confirm
        // and undo row.
        if (pendingDeletes.contains(getTip(position))){
            return PROPOSITION_LIST_ITEM_DELETE_PENDING;
        }

        // Drafts are checked before the rejected-or-reported flag, so a draft keeps the draft
        // layout in either case.
        if (MyTipUI.Type.DRAFT == getTip(position).getType()) {
            return PROPOSITION_LIST_ITEM_DRAFT;
        }

        if (getTip(position).isRejectedOrReported()){
            return PROPOSITION_LIST_ITEM_REPORTED;
        }

        return PROPOSITION_LIST_ITEM;
    }

    /**
     * The change notification makes the adapter ask for the view type again, so the row is rebound
     * in the delete-pending layout.
     */
    public void markPendingDelete(int position) {
        final MyTipUI tip = getTip(position);
        pendingDeletes.add(tip);
        notifyItemChanged(position);
    }

    /**
     * Looks up the tip's current index, so this still works after other rows have shifted; a tip
     * not in the list is ignored.
     */
    public void removeTip(MyTipUI tip) {

        if (!tips.contains(tip)){
            return;
        }

        final int position = tips.indexOf(tip);

        removeTipAt(position, tip);

    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in the adapter.
     */
    public void setTips(List<MyTipUI> tips) {
        this.tips = tips;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer has nothing to bind, and returning here avoids calling tips.get on the footer
        // position.
        if (holder.getItemViewType() == PROPOSITION_LIST_ITEM_FOOTER) {
            return;
        }

        final MyTipUI tip = tips.get(position);

        if (holder.getItemViewType() == PROPOSITION_LIST_ITEM_DRAFT) {

            // The draft holder is held as its PropositionListItemViewHolder supertype so it can
            // share the click and bind helpers with published rows.
            final PropositionListItemViewHolder propositionListItemViewHolder = (PropositionListDraftItemViewHolder) holder;

            bindClickListeners(propositionListItemViewHolder, tip);
            bindDraftTip(propositionListItemViewHolder, tip);

        } else if (holder.getItemViewType() == PROPOSITION_LIST_ITEM) {

            final PropositionListItemViewHolder propositionListItemViewHolder = (PropositionListItemViewHolder) holder;

            bindClickListeners(propositionListItemViewHolder, tip);
            bindPublishedTip(propositionListItemViewHolder, tip);

        } else if (holder.getItemViewType() == PROPOSITION_LIST_ITEM_DELETE_PENDING){

            final PropositionListItemDeletePendingViewHolder propositionListItemDeletePendingViewHolder = (PropositionListItemDeletePendingViewHolder) holder;
            // Delete-pending rows wire only the confirm and undo buttons; the row itself gets no
            // open or edit listener.
            bindDeletePending(position, tip, propositionListItemDeletePendingViewHolder);
        } else if (holder.getItemViewType() == PROPOSITION_LIST_ITEM_REPORTED){

            final PropositionListItemReportedViewHolder propositionListItemReportedViewHolder = (PropositionListItemReportedViewHolder) holder;
            bindReportedTip(propositionListItemReportedViewHolder, tip);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case PROPOSITION_LIST_ITEM_FOOTER:

                // Layouts are inflated with attachToRoot false because RecyclerView attaches item
                // views itself.
                final View footer = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proposition_list_footer, parent, false);
                viewHolder = new PropositionListFooterViewHolder(footer);
                break;
            case PROPOSITION_LIST_ITEM_DRAFT:

                final View draftTip = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proposition_list_draft_item, parent, false);
                viewHolder = new PropositionListDraftItemViewHolder(draftTip);
                break;
            case PROPOSITION_LIST_ITEM_DELETE_PENDING:
                final View deletePending = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proposition_list_delete_pending, parent, false);
                viewHolder = new PropositionListItemDeletePendingViewHolder(deletePending);
                break;
            case PROPOSITION_LIST_ITEM_REPORTED:

                final View reportedTip = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proposition_list_reported, parent, false);
                viewHolder = new PropositionListItemReportedViewHolder(reportedTip);
                break;
            // Any unknown view type falls through to the standard tip layout.
            default:
            case PROPOSITION_LIST_ITEM:
                final View tip = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proposition_list_item, parent, false);
                viewHolder = new PropositionListItemViewHolder(tip);
                break;
        }

        return viewHolder;
    }
}
