/*
 * Adapter for a list of action rows, each described by an Item: its own layout, a title, an
 * optional subtitle, an optional icon with its own click listener, and a row click listener.
 * getView inflates the item's layout when no row is offered for reuse, caches the three child
 * views in a ViewHolder stored as the row's tag, and then binds the item's values on every call.
 */
package com.selvimex.core.android.model.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ResourceIds;

import org.apache.commons.lang3.StringUtils;

public class ActionListAdapter extends ArrayAdapter<ActionListAdapter.Item> {

    /**
     * The resource id goes to ArrayAdapter; the getView override here inflates from each item's
     * layoutRes instead.
     */
    public ActionListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Item item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The item's layout is used only when a new row is inflated; a recycled row keeps the
            // layout it was first inflated with.
            convertView = inflater.inflate(item.layoutRes, parent, false);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(ResourceIds.item_action_btn);
            holder.mainText = convertView.findViewById(ResourceIds.item_main_text);
            holder.label = convertView.findViewById(ResourceIds.item_label);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility and the row listener are set again on every bind, so a reused row always
        // takes the current item's listener.
        convertView.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(item.clickListener);
        // An iconRes of -1 means no icon; the icon view is then cleared of any image and listener
        // left from its last binding.
        if (item.iconRes != -1) {
            holder.icon.setImageResource(item.iconRes);
            if (item.iconClickListener != null) {
                holder.icon.setOnClickListener(item.iconClickListener);
            }
        }
        else {
            holder.icon.setImageDrawable(null);
            holder.icon.setOnClickListener(null);
            holder.icon.setClickable(false);
        }
        holder.mainText.setText(item.title);
        // A null or empty subtitle hides the label with GONE, so it takes no space in the row.
        if (!StringUtils.isEmpty(item.subtitle)) {
            holder.label.setText(item.subtitle);
            holder.label.setVisibility(View.VISIBLE);
        }
        else {
            holder.label.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView icon;
        TextView mainText;
        TextView label;
    }

    public static class Item {
        public String title;
        public String subtitle;
        /**
         * -1 is the "no icon" value that getView checks for, and it is the default for a new Item.
         */
        public int iconRes = -1;
        /**
         * Read only when a fresh row view is inflated.
         */
        public int layoutRes;
        public View.OnClickListener clickListener;
        public View.OnClickListener iconClickListener;
    }
}
