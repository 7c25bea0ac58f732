/*
 * Base RecyclerView adapter that lists PropositionUI items. Each row is bound through a shared
 * PropositionBinder, and row taps go to a PropositionListener according to the item's subtype.
 * setPropositions replaces the whole list and triggers a full rebind. The list starts empty, so
 * the count is zero before the first call. Subclasses supply onCreateViewHolder and can reuse
 * createPropositionViewHolder to inflate the standard row.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.map.pin.DropPinColors;
import com.selvimex.core.android.widget.CornerOverlaidImageView;
import com.selvimex.core.android.widget.DateLabel;


import java.util.ArrayList;
import java.util.List;

public abstract class PropositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Protected so subclass rows, such as the add row, report through the same listener.
     */
    protected PropositionListener listener;

    protected PropositionBinder binder;
    /**
     * The click handlers in PropositionViewHolder read this field at tap time, so a tap always
     * resolves against the current list.
     */
    protected List<? extends PropositionUI> propositions;

    public PropositionAdapter(PropositionListener listener) {
        binder = new PropositionBinder(new DropPinColors());
        this.listener = listener;
        this.propositions = new ArrayList<>();
    }

    protected PropositionViewHolder createPropositionViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.drop_pin_proposition_item, parent, false);
        return new PropositionViewHolder(v);
    }

    public void setPropositions(List<? extends PropositionUI> propositions) {
        this.propositions = propositions;
        // The whole list is replaced with no diff, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return propositions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PropositionUI pu = propositions.get(position);
        // The holder must be a PropositionItemViewHolder or the cast fails. The item's text is
        // shown in the category field, "?" is the placeholder text, and the position is passed on
        // to the placeholder drawing.
        binder.bindItem((PropositionBinder.PropositionItemViewHolder)holder, pu.getHeading(), pu.getText(), pu.getImageUrl(), pu.getUserDistance(), "?", position);
    }


    /**
     * This is an inner class, not a static one, so its click handler can read the enclosing
     * adapter's propositions and listener.
     */
    public class PropositionViewHolder extends PropositionBinder.PropositionItemViewHolder {

        public CornerOverlaidImageView cornerImage;
        public DateLabel dateIcon;

        public PropositionViewHolder(View view) {
            super(view);
            heading = (TextView)view.findViewById(ResourceIds.drop_pin_company_name);
            // image and cornerImage refer to the same view, so the binder's image load lands in
            // the corner-overlaid view.
            image = cornerImage = (CornerOverlaidImageView) view.findViewById(ResourceIds.drop_pin_company_image);
            distance = (TextView)view.findViewById(ResourceIds.drop_pin_company_distance);
            category = (TextView)view.findViewById(ResourceIds.drop_pin_company_category);
            placeholder = (TextView)view.findViewById(ResourceIds.drop_pin_placeholder);
            dateIcon = (DateLabel)view.findViewById(ResourceIds.drop_pin_date_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is reported while the row's position is pending after a data
                    // change; the tap is dropped instead of reading a wrong index.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PropositionUI tip = propositions.get(pos);

                    // Only TipUI and EventUI items send a callback; a tap on any other subtype
                    // does nothing.
                    if(tip instanceof TipUI) {
                        listener.onTipClicked(tip.getId());
                    } else if (tip instanceof EventUI) {
                        listener.onEventItemClicked(tip.getId());
                    }

                }
            });
        }


    }


    /**
     * onAddPropositionClicked is called only by the add row of AddPropositionAdapter; the other
     * two are sent from PropositionViewHolder taps with the item id.
     */
    public interface PropositionListener {
        void onTipClicked(String id);
        void onAddPropositionClicked();
        void onEventItemClicked(String id);
    }


}
