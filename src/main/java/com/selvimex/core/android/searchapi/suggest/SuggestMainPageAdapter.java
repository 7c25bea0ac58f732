/*
 * Feeds a RecyclerView with a suggestion start page: position 0 is always the category block,
 * position 1 is a discover shortcut only when the discover-button text is non-empty, and every
 * later position is a history suggestion. setIntroPageData must run before the list is laid out,
 * because getItemCount and binding read the category and history lists it stores. The history list
 * returned by the model is kept and then edited directly when items are added or swiped away.
 * Clicks and swipes go to an OnClickListener; swipe gestures come from a SwipeTouchHelper attached
 * with the RecyclerView and limited to history rows.
 */
package com.selvimex.core.android.searchapi.suggest;

import com.selvimex.core.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import app.ui.map.listener.ViewBinder;

import com.selvimex.core.android.generic.SelvimexIconTextView;
import com.selvimex.core.android.search.suggest.data.item.SuggestItem;
import com.selvimex.core.android.searchapi.suggest.model.CategorySuggestUI;
import com.selvimex.core.android.searchapi.suggest.model.SuggestWithCategoryUI;
import com.selvimex.core.android.widget.gesture.SwipeCallback;
import com.selvimex.core.android.widget.gesture.SwipeTouchHelper;

import core.selvimex.com.view.category.widget.CategoryView;
import core.selvimex.com.view.category.widget.CategoryViewBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SuggestMainPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeCallback {

    /**
     * View-type values returned by getItemViewType and used to pick the layout in
     * onCreateViewHolder and the branch in onBindViewHolder.
     */
    public static final int CATEGORY_ITEM              = 3;
    public static final int APP_SHORTCUT_ITEM          = 4;
    public static final int HISTORY_ITEM               = 5;
    public static final int APP_SHORTCUT_ITEM_POS      = 1;
    private static final int CATEGORY_ITEM_POS         = 0;

    /**
     * Header rows before the first history row when the discover shortcut is present: the category
     * row plus the shortcut row.
     */
    static final int NUMBER_OF_ITEMS_OTHER_THAN_CATEGORY            = 2;
    private boolean mHasDiscoverBtn;

    private List<SuggestItem> mHistorySuggestions;
    private List<CategorySuggestUI> mCategories;
    private boolean mResetCategoriesState;
    private SuggestMainPageAdapter.OnClickListener mOnClickListener;
    private String mDiscoverBtnText;
    private SwipeTouchHelper mSwipeCallbackDelegate = new SwipeTouchHelper();

    private boolean mExpandCategoriesOnShow;

    /**
     * History index = adapter position minus this value; with the button, position 2 maps to
     * history item 0, without it position 1 does.
     */
    private int getNumberOfItemsOtherThanCategory() {
        // One if no discover button exists, else two
        return !mHasDiscoverBtn ? 1 : NUMBER_OF_ITEMS_OTHER_THAN_CATEGORY;
    }

    /**
     * Only the first element of itemsToAdd is appended; an empty list is ignored. getItemCount
     * already counts the new item, so count minus one is its position, e.g. 3 history items with
     * the button give a count of 6 and an insert at 5.
     */
    public void addHistoryItems(List<SuggestItem> itemsToAdd) {
        if (itemsToAdd.isEmpty()) {
            return;
        }
        mHistorySuggestions.add(itemsToAdd.get(0));
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // mHistorySuggestions has no initial value, so this needs setIntroPageData to have run
        // first.
        return mHistorySuggestions.size() + getNumberOfItemsOtherThanCategory();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == CATEGORY_ITEM_POS) {
            return CATEGORY_ITEM;
        }
        else if (position == APP_SHORTCUT_ITEM_POS && mHasDiscoverBtn) {
            return APP_SHORTCUT_ITEM;
        }

        return HISTORY_ITEM;
    }

    @Override
    public boolean isItemSwipeable(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() == HISTORY_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only one category row and one shortcut row ever exist, so the pool keeps at most one
        // spare holder of each.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(CATEGORY_ITEM, 1);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(APP_SHORTCUT_ITEM, 1);
        // The helper gets this adapter as its SwipeCallback, so it asks isItemSwipeable and
        // reports onItemSwiped back here.
        mSwipeCallbackDelegate.attachTo(recyclerView, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder.getItemViewType() == CATEGORY_ITEM){
            // The reset request is consumed by the next category bind: the view collapses without
            // animation, and the flag is cleared whether or not it was set.
            if (mResetCategoriesState) {
                CategoryVH categoryVH = (CategoryVH) holder;
                categoryVH.mCategoryView.setIsExpandedWithoutAnimation(false);
            }
            mResetCategoriesState = false;
        }else if(holder.getItemViewType() == APP_SHORTCUT_ITEM){
            AppShortcutVH appShortcutVH = (AppShortcutVH) holder;
            appShortcutVH.mDiscoverBtn.setText(mDiscoverBtnText);
            // The listener field is read at click time, so a listener set after binding still
            // receives the click.
            appShortcutVH.mDiscoverBtn.setOnClickListener(view -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onDiscoverShortcutClicked();
                }
            });
        }else if(holder.getItemViewType() == HISTORY_ITEM){
            HistoryVH historyVH = (HistoryVH) holder;
            final SuggestItem dataItem = mHistorySuggestions.get(position - getNumberOfItemsOtherThanCategory());

            // An item carrying geo text that is not itself a geo item shows its search text plus a
            // location line; otherwise only the search text shows and the location line is GONE so
            // it takes no space.
            if (dataItem.getGeo() != null && !dataItem.isGeo()) {
                historyVH.mHistoryLabel.setText(dataItem.getTextForSearch());
                historyVH.mHistoryLocationName.setText(dataItem.getGeo());
                historyVH.mHistoryLocationName.setVisibility(View.VISIBLE);
            } else {
                historyVH.mHistoryLabel.setText(dataItem.getSearchText());
                historyVH.mHistoryLocationName.setVisibility(View.GONE);
            }

            historyVH.mHistoryIcon.setFontIcon(dataItem.getRank());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      if(viewType == CATEGORY_ITEM){
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_main_category_item, parent, false);
          CategoryVH categoryVH = new CategoryVH(view);
          // Categories and the listener go to the category view only here, when the holder is
          // created; binding never passes them again.
          CategoryViewBuilder categoryViewBuilder = new CategoryViewBuilder<>();
          categoryViewBuilder.setItems(mCategories);
          categoryViewBuilder.setListener(mOnClickListener);

          // The expand request is consumed by the next category holder creation and then cleared,
          // so it applies once.
          if (mExpandCategoriesOnShow) {
              categoryVH.mCategoryView.setIsExpandedWithoutAnimation(true);
          }
          mExpandCategoriesOnShow = false;

          categoryVH.mCategoryView.setViewsCreator(categoryViewBuilder);
          return categoryVH;
      }else if(viewType == APP_SHORTCUT_ITEM){
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_main_app_shortcuts, parent, false);
          return new AppShortcutVH(view);
      }else if(viewType == HISTORY_ITEM) {
          View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_main_history_item, parent, false);
          final HistoryVH historyVH = new HistoryVH(view);

          // Handlers are set once per holder and read the adapter position at click time, so they
          // follow the row after moves; NO_POSITION, seen while a row is being removed, skips the
          // click.
          historyVH.mHistoryFillBtn.setOnClickListener(view1 -> {
              if (mOnClickListener != null && historyVH.getAdapterPosition() != RecyclerView.NO_POSITION) {
                  SuggestMainPageAdapter.this.mOnClickListener.onHistoryItemFillClicked(mHistorySuggestions.get(historyVH.getAdapterPosition() - getNumberOfItemsOtherThanCategory()));
              }
          });

          historyVH.mHistoryItemContainer.setOnClickListener(view12 -> {
              if (mOnClickListener != null && historyVH.getAdapterPosition() != RecyclerView.NO_POSITION) {
                  SuggestMainPageAdapter.this.mOnClickListener.onHistoryItemClicked(mHistorySuggestions.get(historyVH.getAdapterPosition() - getNumberOfItemsOtherThanCategory()));
              }
          });

          return historyVH;
      }

      return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mSwipeCallbackDelegate.detach(recyclerView);
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Maps the adapter position to a history index; the check rejects header rows and
        // NO_POSITION, since -1 minus the header count is negative.
        int pos = viewHolder.getAdapterPosition() - getNumberOfItemsOtherThanCategory();
        if (pos > -1) {
            // The listener is told before removal; its first argument is the last history index
            // before the item goes, e.g. 4 items give 3.
            mOnClickListener.onHistoryItemSwipe(mHistorySuggestions.size() - 1, mHistorySuggestions.get(pos));
            mHistorySuggestions.remove(pos);
            // The removal is reported at the adapter position, not the history index, because the
            // RecyclerView counts header rows.
            notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    }

    /**
     * Only sets the flag; the collapse happens when the category row is next bound.
     */
    public void resetCategories() {
        mResetCategoriesState = true;
    }

    /**
     * Read only when a category holder is created, so it affects the next creation, not a row
     * already on screen.
     */
    public void setCategoriesExpandedOnShow(boolean doExpand) {
        mExpandCategoriesOnShow = doExpand;
    }

    static class HistoryVH extends RecyclerView.ViewHolder {
        View mHistoryItemContainer;
        TextView mHistoryLabel;
        TextView mHistoryLocationName;
        SelvimexIconTextView mHistoryIcon;
        ImageView mHistoryFillBtn;

        public HistoryVH(View itemView) {
            super(itemView);

            // The whole row is the click target for selecting the item; the fill button has its
            // own handler.
            mHistoryItemContainer = itemView;
            mHistoryLabel = itemView.findViewById(ResourceIds.suggest_main_history_item_label);
            mHistoryLocationName = itemView.findViewById(ResourceIds.suggest_main_history_item_location);
            mHistoryIcon = itemView.findViewById(ResourceIds.suggest_main_history_item_icon);
            mHistoryFillBtn = itemView.findViewById(ResourceIds.suggestion_row_fill_suggestion_button);
        }
    }

    static class CategoryVH extends RecyclerView.ViewHolder{
        CategoryView mCategoryView;

        public CategoryVH(View itemView) {
            super(itemView);
            mCategoryView = itemView.findViewById(ResourceIds.category_container);
        }
    }

    static class AppShortcutVH extends RecyclerView.ViewHolder{
        TextView mDiscoverBtn;

        public AppShortcutVH(View itemView) {
            super(itemView);
            mDiscoverBtn = itemView.findViewById(ResourceIds.suggest_main_discover_btn);
        }
    }

    /**
     * Also a ViewBinder for category items, which is why the same listener is handed to
     * CategoryViewBuilder.
     */
    public interface OnClickListener extends ViewBinder<CategorySuggestUI> {
        void onDiscoverShortcutClicked();
        void onHistoryItemClicked(SuggestItem item);
        void onHistoryItemSwipe(int position, SuggestItem item);
        void onHistoryItemFillClicked(SuggestItem item);
    }

    public void setIntroPageData(SuggestWithCategoryUI<CategorySuggestUI> suggestWithHistoryAndCategoryUI) {
        mCategories = suggestWithHistoryAndCategoryUI.getCategories();
        mHistorySuggestions = suggestWithHistoryAndCategoryUI.getHistoryItems();

        mDiscoverBtnText = suggestWithHistoryAndCategoryUI.getDiscoverBtnText();
        // StringUtils.isNotEmpty is false for both null and "", so either hides the discover
        // shortcut and shifts history up to position 1.
        mHasDiscoverBtn = StringUtils.isNotEmpty(mDiscoverBtnText);

        // A full refresh is needed because the item count and the view type at position 1 can both
        // change.
        notifyDataSetChanged();
    }

    public void setOnClickListener(SuggestMainPageAdapter.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
