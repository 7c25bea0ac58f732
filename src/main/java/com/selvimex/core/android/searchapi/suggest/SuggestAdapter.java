/*
 * Binds SuggestItem rows into a RecyclerView and sends taps, fill-button clicks and swipes back to
 * listeners. Each row's look follows its kind: 2 gives a plain row without a fill button, 1 a grey
 * history row, and 0 a default row. The icon is chosen by kind first, then by id, then by type.
 * setSuggestions replaces the list, setSearchTextForSuggestionHighlight supplies the text to bold,
 * and setOnClickActive gates row taps. Swipe handling is hooked up when the adapter is attached,
 * only category items can be swiped, and a swipe reports the item before removing it.
 */
package com.selvimex.core.android.searchapi.suggest;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.search.controller.SuggestPanelController;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.search.ui.BoldTextHighlighter;
import com.selvimex.core.android.widget.gesture.SwipeCallback;
import com.selvimex.core.android.widget.gesture.SwipeTouchHelper;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> implements SwipeCallback {


    private Context mContext;
    /**
     * Starts empty, so the count is 0 before setSuggestions. After that it is the caller's own
     * list, which clearHistorySuggestions and swipes change in place.
     */
    private List<SuggestItem> mSuggestionList = new ArrayList<>();
    private SuggestPanelController.SuggestPanelListener mItemClickAndSwipeListener;
    private BoldTextHighlighter mSuggestionFormatter;
    /**
     * Text to bold inside row names. It is null until set, and it is also passed along when a row
     * is swiped.
     */
    private String mSearchText;

    private SwipeTouchHelper mSwipeCallbackDelegate;
    private OnFillSuggestionClickedListener mOnFillSuggestionClickedListener;
    /**
     * False by default, so row taps do nothing until setOnClickActive(true) is called.
     */
    private boolean mOnClickActive;
    private final int HISTORY_ITEM_COLOR;
    private final int DEFAULT_ITEM_COLOR;

    private final Drawable CATEGORY_ICON;
    private final Drawable HISTORY_ICON;
    private final Drawable DEFAULT_ICON;
    private final Drawable YP_ICON;
    private final Drawable WP_ICON;
    private final Drawable GEO_ICON;

    public SuggestAdapter(Context context,
                          BoldTextHighlighter suggestionFormatter,
                          SuggestPanelController.SuggestPanelListener itemClickAndSwipeListener) {
        mContext = context;
        mItemClickAndSwipeListener = itemClickAndSwipeListener;
        mSuggestionFormatter = suggestionFormatter;

        // Colors and drawables are resolved once here. All rows share the same Drawable instances
        // instead of loading new ones per bind.
        this.HISTORY_ITEM_COLOR = mContext.getResources().getColor(R.color.list_item_grey);
        this.DEFAULT_ITEM_COLOR = mContext.getResources().getColor(R.color.transparent);
        this.CATEGORY_ICON = mContext.getResources().getDrawable(R.drawable.category_icon);
        this.HISTORY_ICON = mContext.getResources().getDrawable(R.drawable.history_icon);
        this.DEFAULT_ICON = mContext.getResources().getDrawable(R.drawable.suggestion_default_icon);
        // Same Drawable object as the category icon.
        this.YP_ICON = CATEGORY_ICON;
        this.WP_ICON = mContext.getResources().getDrawable(R.drawable.wp_icon);
        this.GEO_ICON = mContext.getResources().getDrawable(R.drawable.geo_icon);

        // Created here but hooked to a view only in onAttachedToRecyclerView.
        mSwipeCallbackDelegate = new SwipeTouchHelper();
    }

    private void configureSuggestionView(ViewHolder holder, String searchTerm, String locationString, boolean highlightText) {
        // A null or empty location gives a single-line row with the location view hidden.
        // Otherwise the location line is shown and filled. The name is bolded against mSearchText
        // only when highlightText is true.
        if (StringUtils.isEmpty(locationString)) {
            setSuggestionVisibilityAndTextSize(holder, false);
        }
        else {
            setSuggestionVisibilityAndTextSize(holder, true);
            holder.suggestionLocation.setText(locationString);
        }
        holder.suggestionName.setText(highlightText ? mSuggestionFormatter.highlight(mSearchText, searchTerm) : searchTerm);
    }

    private boolean isConfiguredForGeo(final ViewHolder holder, final SuggestItem suggestion) {
        // Type "geo" rows show only the highlighted search text, with no location line even when
        // the item has a geo value. The result tells callers whether to skip their own setup.
        boolean isGeoType = "geo".equals(suggestion.getType());
        if (isGeoType) {
            configureSuggestionView(holder, suggestion.getSearchText(), null, true);
        }
        return isGeoType;
    }

    private boolean isOnClickBehaviourActive() {
        return mOnClickActive;
    }

    // suggestionKind: 2 = category, 1 = history
    private void setIcon(ViewHolder holder, int suggestionKind, String type, String suggestionId) {
        // Kind wins over id and type, e.g. a kind 1 item of type "wp" still gets HISTORY_ICON.
        // Only kind 0 items with a non-null id look at type, and an unknown type falls back to
        // DEFAULT_ICON.
        final Drawable icon;
        if (suggestionKind == 2) {
            icon = CATEGORY_ICON;
        }
        else if (suggestionKind == 1) {
            icon = HISTORY_ICON;
        }
        else if (suggestionId == null) {
            icon = DEFAULT_ICON;
        }
        else {
            switch (type) {
                case "wp":
                    icon = WP_ICON;
                    break;
                case "yp":
                    icon = YP_ICON;
                    break;
                case "geo":
                    icon = GEO_ICON;
                    break;
                default:
                    icon = DEFAULT_ICON;
            }
        }
        holder.icon.setImageDrawable(icon);
    }

    private void setOnFillSuggestionClickListener(View fillSuggestionButton, final SuggestItem suggestion) {
        // The listener field is read when the click happens, so it must be set before the user
        // taps, not before binding.
        fillSuggestionButton.setOnClickListener(view ->
                mOnFillSuggestionClickedListener.onFillSuggestionClicked(suggestion)
        );
    }

    private void setSuggestionVisibilityAndTextSize(ViewHolder holder, boolean isDualRow) {
        // The text size is the one-row dimension in both cases; only the location line's
        // visibility depends on isDualRow.
        int textDimen = R.dimen.suggestion_name_text_size_one_row;
        int suggLocVisib = View.GONE;
        if (isDualRow) {
            suggLocVisib = View.VISIBLE;
        }
        holder.suggestionLocation.setVisibility(suggLocVisib);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time as sp.
        holder.suggestionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(textDimen));
    }

    public void clearHistorySuggestions() {
        // Removing through the iterator avoids ConcurrentModificationException. A full refresh is
        // used because several positions may shift at once.
        Iterator<SuggestItem> iterator = mSuggestionList.iterator();
        while(iterator.hasNext()) {
            SuggestItem item = iterator.next();
            if(item.getKind() == 1) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mSuggestionList.size();
    }

    @Override
    public boolean isItemSwipeable(RecyclerView.ViewHolder viewHolder) {
        // Only category items can be swiped. Every other kind returns false.
        final int position = viewHolder.getAdapterPosition();
        final SuggestItem item = mSuggestionList.get(position);
        final boolean isCategory = item.isCategory();
        if (isCategory) {
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Swipe handling lives only while the adapter is attached; detaching below unhooks it from
        // that RecyclerView.
        mSwipeCallbackDelegate.attachTo(recyclerView, this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mSwipeCallbackDelegate.detach(recyclerView);
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        final int position = viewHolder.getAdapterPosition();
        // getAdapterPosition gives -1 while the holder is unbound or a layout is pending, so those
        // swipes are dropped.
        if (position > -1) {
            // The listener hears about the item before it is removed, so it still gets the item
            // object. notifyItemRemoved then animates just that row.
            mItemClickAndSwipeListener.onSuggestionEdited(mSuggestionList.get(position), mSearchText);
            mSuggestionList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnClickActive(boolean isActive) {
        this.mOnClickActive = isActive;
    }

    public void setOnFillSuggestionClickedListener(OnFillSuggestionClickedListener onFillSuggestionClickedListener) {
        mOnFillSuggestionClickedListener = onFillSuggestionClickedListener;
    }

    public void setSearchTextForSuggestionHighlight(String searchText) {
        this.mSearchText = searchText;
    }

    public void setSuggestions(List<SuggestItem> list) {
        // Stored by reference, and every bound row is redrawn.
        this.mSuggestionList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SuggestItem item = mSuggestionList.get(position);
        // The first row shows no separator line above it.
        if (position == 0) {
            holder.separator.setVisibility(View.INVISIBLE);
        }

        // Kinds other than 0, 1 and 2 skip all row setup here but still get an icon below.
        switch (item.getKind()) {
            case 2:
                holder.setBackground(DEFAULT_ITEM_COLOR);
                configureSuggestionView(holder, item.getSearchText(), null, false);
                // The fill button is hidden and its listener cleared, so a recycled holder does
                // not keep the previous item's fill action.
                holder.fillSuggestionButton.setVisibility(View.GONE);
                holder.fillSuggestionButton.setOnClickListener(null);
                break;

            case 1: {
                holder.setBackground(HISTORY_ITEM_COLOR);

                if (!isConfiguredForGeo(holder, item)) {
                    // History rows prefer getTextForSearch and fall back to getSearchText only
                    // when it is null; an empty string is kept as is.
                    String searchTerm = StringUtils.defaultString(item.getTextForSearch(), item.getSearchText());
                    configureSuggestionView(holder, searchTerm, item.getGeo(), true);
                }
                holder.fillSuggestionButton.setVisibility(View.VISIBLE);
                setOnFillSuggestionClickListener(holder.fillSuggestionButton, item);
            }
            break;
            case 0: {
                holder.setBackground(DEFAULT_ITEM_COLOR);
                if (!isConfiguredForGeo(holder, item)) {
                    // Unlike history rows, default rows use getTextForSearch with no fallback.
                    configureSuggestionView(holder, item.getTextForSearch(), item.getGeo(), true);
                }
                holder.fillSuggestionButton.setVisibility(View.VISIBLE);
                setOnFillSuggestionClickListener(holder.fillSuggestionButton, item);
            }
        }
        // The icon is set after the switch, for every kind.
        setIcon(holder, item.getKind(), item.getType(), item.getSuggestionId());
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row uses one layout, so viewType is not used.
        View listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_list_row, parent, false);
        // The holder is created once and bound again many times, so the click handler looks up the
        // item's position when the click happens rather than capturing it.
        final ViewHolder holder = new ViewHolder(listRow, view -> {
            if (isOnClickBehaviourActive()) {
                // The parent passed in here is the RecyclerView, which makes the cast hold.
                int position = ((RecyclerView) parent).getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                SuggestItem item = mSuggestionList.get(position);
                // The item's text is reset to its search text before dispatch. Category items go
                // to onHistoryItemClicked, plain items to onSuggestionPicked, and all others to
                // onSuggestionClicked.
                item.setText(item.getSearchText());
                if (item.isCategory()) {
                    mItemClickAndSwipeListener.onHistoryItemClicked(item);
                }
                else if (item.isPlain()) {
                    mItemClickAndSwipeListener.onSuggestionPicked(item);
                }
                else {
                    mItemClickAndSwipeListener.onSuggestionClicked(item);
                }
            }
        });
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows above it are removed.
        return position;
    }

    /**
     * Caches the row's child views and forwards a tap anywhere on the row to the listener supplied
     * by the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView suggestionName;
        TextView suggestionLocation;
        ImageView fillSuggestionButton;
        ImageView icon;
        View separator;
        private SuggestViewHolderListener mListener;
        private View mView;

        public ViewHolder(final View v, SuggestViewHolderListener listener) {
            super(v);
            mListener = listener;
            separator = v.findViewById(ResourceIds.suggestion_item_separator);

            suggestionName = (TextView) v.findViewById(ResourceIds.suggestion_row_suggestion_name);
            suggestionLocation = (TextView) v.findViewById(ResourceIds.suggestion_row_suggestion_location);
            fillSuggestionButton = (ImageView) v.findViewById(ResourceIds.suggestion_row_fill_suggestion_button);
            icon = (ImageView) v.findViewById(ResourceIds.suggestion_row_search_icon);
            mView = v;
            // The whole row is the click target. The fill button gets its own listener during
            // binding.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClicked(v);
        }

        public void setBackground(int color) {
            mView.setBackgroundColor(color);
        }

        public interface SuggestViewHolderListener {
            void onItemClicked(View v);
        }
    }

    /**
     * Receives the item whose fill button was tapped. Register it with
     * setOnFillSuggestionClickedListener before fill buttons can be tapped.
     */
    public static interface OnFillSuggestionClickedListener {
        void onFillSuggestionClicked(SuggestItem suggestion);
    }
}
