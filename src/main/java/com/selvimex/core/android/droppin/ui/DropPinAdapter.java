/*
 * Drives the vertical drop-pin list, with a map header at position 0, then an optional Wikipedia
 * row, an optional tips slot (a tips carousel or a no-tips prompt), an optional events row, and
 * one row per category. Every row after the header holds its own horizontal RecyclerView.
 * Positions are recomputed on each call from hasWikipedia, the PropositionSettings flags and the
 * PropositionsTracker, so getItemCount, getItemViewType and bindCategory's offset must agree.
 * setSearchResults, setMapData and updatePropositions replace that state and send the matching
 * notify calls. Horizontal scroll offsets are saved per position when a row is recycled and
 * restored when a row is bound there.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.R;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.syraren.android.parallaxviewpager.ParallaxViewPager;

import com.selvimex.core.android.droppin.model.ui.CategoryUI;
import com.selvimex.core.android.droppin.model.ui.EventsUI;
import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.TipsUI;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;
import com.selvimex.core.android.generic.TouchDelegates;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.util.StyledTextUtils;
import com.selvimex.core.android.widget.GalleryIndicator;

import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class DropPinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types double as positions: MAP_HEADER_ITEM is position 0, and CATEGORY_ITEM is used as
     * position 1 in getItemViewType and setSearchResults, so renumbering these values moves rows.
     */
    private static final int MAP_HEADER_ITEM = 0;
    private static final int CATEGORY_ITEM = 1;
    private static final int WIKIPEDIA_ITEM = 2;
    private static final int TIPS_LIST_ITEM = 3;
    private static final int EVENTS_LIST_ITEM = 4;
    private static final int NO_TIPS_ITEM = 5;

    private List<CategoryUI> categories;
    private List<WikipediaUI> wikipediaItems;
    private MapDataUI mapData;
    /**
     * Starts as a tracker over no propositions, so the has-tips and has-events checks work before
     * any search result arrives; setSearchResults replaces it.
     */
    private PropositionsTracker propositions = new PropositionsTracker(null);
    private boolean hasWikipedia;
    private final DropPinPagerAdapter.RouteListener routeListener;
    private PropositionAdapter.PropositionListener actionListener;
    /**
     * Every count and view-type call reads this without a null check, so setFlags must run before
     * the list first asks for its items.
     */
    private PropositionSettings flags;
    private Location location;
    /**
     * Saved LayoutManager states of the horizontal lists, keyed by the adapter position the row
     * had when it was recycled. A row later bound at that position gets the state back, even if
     * other content now sits there.
     */
    private SparseArray<Parcelable> scrollStates = new SparseArray<>();
    /**
     * The only map header holder ever made; onCreateViewHolder hands it back instead of inflating
     * a second header.
     */
    private MapHeaderViewHolder mapHeader;
    /**
     * Carousel of the most recently created tips row, which updatePropositions writes to directly.
     */
    private RecyclerView propositionsRecycler;
    private RecyclerView eventsRecycler;

    interface DropPinListener {
        void onTipsMapClicked();

        void onFilterRequested();

        void onCategoryClicked(String categoryCode);

        void onEventsMapClicked();

        void onWikipediaMapClicked();
    }

    private DropPinListener listener;

    public DropPinAdapter(Location location, DropPinPagerAdapter.RouteListener routeListener,
                          PropositionAdapter.PropositionListener listener) {
        this.location = location;
        this.routeListener = routeListener;
        this.actionListener = listener;
    }

    private void setupInfoButton(View infoButton) {
        TouchDelegates.setTouchDelegateDp(infoButton, (View) infoButton.getParent(), new Rect(16, 14, 8, 14));
        // The listener is only set by setSearchResults, so a tap before results arrive does
        // nothing.
        infoButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterRequested();
            }
        });
    }

    private void setHorizontalAdapter(Context context, RecyclerView recyclerView,
                                             RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        configureHorizontalList(context, recyclerView, adapter, true);

    }

    private void configureHorizontalList(Context context, RecyclerView recyclerView,
                                                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, boolean set) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (set) {
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.swapAdapter(adapter, false);
        }
    }

    private void swapHorizontalAdapter(Context context, RecyclerView recyclerView,
                                              RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        configureHorizontalList(context, recyclerView, adapter, false);
    }

    private void bindCategory(CategoryViewHolder holder, int position) {
        // Categories start after the prefix rows. With a Wikipedia row, tips on and events
        // present, the prefix is 4, so position 4 binds categories.get(0) and position 6 binds
        // categories.get(2).
        int categoryOffset = getPrefixCount();
        final CategoryUI category = categories.get(position - categoryOffset);
        holder.headerText.setText(category.getName());
        ((DropPinCompanyAdapter) holder.companyRecycler.getAdapter()).setCompanies(category.getCompanies());
        // No null check is needed here because category rows are only counted once
        // setSearchResults has stored the listener together with the categories.
        holder.showOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClicked(category.getCode());
            }
        });
        restoreScrollState(position, holder.companyRecycler);
    }

    private void bindEventsSection(PropositionsViewHolder holder, int position) {
        if (!propositions.hasEvents()) {
            return;
        }
        EventsUI events = propositions.getEvents();
        holder.headerText.setText(events.getName());
        ((PropositionAdapter) holder.propositionRecycler.getAdapter()).setPropositions(events.getItems());
        holder.showOnMapButton.setOnClickListener(v -> listener.onEventsMapClicked());
        restoreScrollState(position, holder.propositionRecycler);
    }

    private void bindMapHeaderIfReady(MapHeaderViewHolder holder) {
        // Binds only once. After the first bind mapLoaded stays true, so later setMapData calls
        // leave the header as it is. It binds mapHeader rather than the argument, which is the
        // same object because only one header holder is ever created.
        if (!holder.isMapLoaded() && mapData != null) {
            bindMapHeader(mapHeader, mapData);
        }
    }

    private void bindTipsSection(PropositionsViewHolder holder, int position) {
        if (!propositions.hasTips()) {
            return;
        }
        TipsUI tipHeaderItem = propositions.getTips();
        holder.headerText.setText(tipHeaderItem.getName());
        ((PropositionAdapter) holder.propositionRecycler.getAdapter()).setPropositions(tipHeaderItem.getItems());
        holder.showOnMapButton.setOnClickListener(v -> listener.onTipsMapClicked());
        restoreScrollState(position, holder.propositionRecycler);
    }

    private void bindWikipediaHeader(WikipediaViewHolder holder, int position) {
        // A reused or rebound row gets the current pages, not the ones it was created with.
        holder.wikipediaRecycler.swapAdapter(new WikipediaAdapter(wikipediaItems), false);
        holder.showOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWikipediaMapClicked();
            }
        });
    }

    // Rows above the first category: map header, enabled proposition rows and the Wikipedia row
    private int getPrefixCount() {
        return 1 + getPropositionRowCount() + (hasWikipedia ? 1 : 0);
    }

    private int getPropositionRowCount() {
        // The tips slot counts whenever tips are on (the list, or the no-tips prompt); the events
        // row only when the tracker holds events. Flags must be set before the first count.
        int count = flags.isTipsEnabled() ? 1 : 0;
        count += flags.isEventsEnabled() && propositions.hasEvents() ? 1 : 0;
        return count;
    }

    private int getEventsPosition() {
        // Events follow the tips slot when tips are on, else they take that slot.
        return getTipsPosition() + (flags.isTipsEnabled() ? 1 : 0);
    }

    private int getTipsPosition() {
        // The tips slot follows the header, or follows the Wikipedia row when there is one, giving
        // position 1 or 2.
        return hasWikipedia ? 2 : 1;
    }



    /**
     * Inner rather than static because its clicks use the adapter's actionListener and
     * setupInfoButton. A tap anywhere on the prompt asks to add a proposition.
     */
    class NoTipsViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private View infoButton;

        public NoTipsViewHolder(View view) {
            super(view);
            rootView = view;
            rootView.setOnClickListener(v -> actionListener.onAddPropositionClicked());
            StyledTextUtils.setBoldTitle((TextView) rootView.findViewById(ResourceIds.drop_pin_no_propositions_prompt_text), StringIds.no_tips_prompt_title, StringIds.no_tips_propt_desc);
            infoButton = view.findViewById(ResourceIds.drop_pin_no_propositions_info);
            setupInfoButton(infoButton);
        }
    }

    /**
     * mapLoaded is set by bindMapHeader and checked by bindMapHeaderIfReady, so the pager is
     * filled at most once.
     */
    public static class MapHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ParallaxViewPager mapPager;
        GalleryIndicator pagerIndicator;

        boolean mapLoaded;

        public MapHeaderViewHolder(View view) {
            super(view);
            titleText = view.findViewById(ResourceIds.drop_pin_header_title);
            mapPager = view.findViewById(ResourceIds.drop_pin_header_address_details);
            pagerIndicator = view.findViewById(ResourceIds.drop_pin_map_view_pager_indicator);
        }

        public boolean isMapLoaded() {
            return mapLoaded;
        }

        public void setMapLoaded(boolean mapLoaded) {
            this.mapLoaded = mapLoaded;
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private View showOnMapButton;
        private RecyclerView companyRecycler;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(ResourceIds.drop_pin_category_header);
            showOnMapButton = itemView.findViewById(ResourceIds.drop_pin_show_on_map_btn);
            companyRecycler = itemView.findViewById(ResourceIds.drop_pin_company_list);
        }
    }

    public class WikipediaViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView wikipediaRecycler;
        private View showOnMapButton;

        public WikipediaViewHolder(View itemView) {
            super(itemView);
            wikipediaRecycler = itemView.findViewById(ResourceIds.drop_pin_wikipedia_recycler);
            showOnMapButton = itemView.findViewById(ResourceIds.drop_pin_wikipedia_show_on_map_btn);
        }
    }

    /**
     * Used by both the tips row and the events row; onCreateViewHolder attaches a different inner
     * adapter to each and hides the info button for events.
     */
    public class PropositionsViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private View showOnMapButton;
        private ImageView infoButton;
        private RecyclerView propositionRecycler;

        public PropositionsViewHolder(View itemView) {
            super(itemView);
            propositionRecycler = itemView.findViewById(ResourceIds.drop_pin_proposition_list);
            showOnMapButton = itemView.findViewById(ResourceIds.drop_pin_show_on_map_btn);
            headerText = itemView.findViewById(ResourceIds.drop_pin_category_header);
            infoButton = itemView.findViewById(ResourceIds.drop_pin_propositions_info);
            setupInfoButton(infoButton);
        }

    }

    /**
     * Builds a new pager adapter from the map data and the adapter's location, attaches the
     * indicator to the pager and reveals it, then marks the holder loaded so it is not rebuilt.
     */
    private void bindMapHeader(MapHeaderViewHolder holder, MapDataUI data) {
        holder.titleText.setText(data.getHeaderName());

        DropPinPagerAdapter adapter = new DropPinPagerAdapter(data, location, routeListener);
        holder.mapPager.setAdapter(adapter);

        holder.mapPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int value) {
            }

            @Override
            public void onPageScrollStateChanged(int value) {
            }
        });
        holder.pagerIndicator.setViewPager(holder.mapPager);
        holder.pagerIndicator.setVisibility(View.VISIBLE);
        holder.setMapLoaded(true);
    }

    /**
     * The events row exists only while the tracker holds events, and its position shifts with the
     * Wikipedia row and the tips flag (see getEventsPosition).
     */
    private boolean isEventsPosition(int position) {
        return propositions != null && propositions.hasEvents() && position == getEventsPosition();
    }

    /**
     * The no-tips prompt and the tips list share the tips slot; which one appears depends only on
     * whether the tracker currently holds tips.
     */
    private boolean isNoTipsPosition(int position) {
        return propositions != null && !propositions.hasTips() && position == getTipsPosition();
    }

    private boolean isTipsPosition(int position) {
        return propositions != null && propositions.hasTips() && position == getTipsPosition();
    }

    /**
     * Feeds new tips into the current tracker; the null branch builds a tracker whose only entry
     * is the tips item.
     */
    private void addPropositions(PropositionsUI<TipUI> tipsHeaderItem) {
        if (propositions == null) {
            List items = new ArrayList<>();
            items.add(tipsHeaderItem);
            propositions = new PropositionsTracker(items);
        } else {
            propositions.updateTips(tipsHeaderItem);
        }
    }

    private void restoreScrollState(int position, RecyclerView recyclerView) {
        // A row with no saved state is scrolled back to the start, so a holder reused from another
        // position does not keep that row's offset.
        Parcelable recyclerState = scrollStates.get(position);
        if (recyclerState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    private void saveScrollState(RecyclerView.ViewHolder holder, RecyclerView.LayoutManager layoutManager) {
        // A holder that is no longer in the adapter reports NO_POSITION (-1), and its state is
        // stored under -1. restoreScrollState never reads that key because bind positions are
        // never negative.
        scrollStates.put(holder.getAdapterPosition(), layoutManager.onSaveInstanceState());
    }

    public void setFlags(PropositionSettings flags) {
        this.flags = flags;
    }

    @Override
    public int getItemCount() {
        // Example with Wikipedia pages, tips on, events on and present, and three categories: 1 +
        // 2 + 1 + 3 = 7 rows. Before search results, categories is null, so only the header and
        // the enabled proposition slots count.
        int count = 1 + getPropositionRowCount();
        if (hasWikipedia) {
            count++;
        }
        if (categories != null) {
            count += categories.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == MAP_HEADER_ITEM) {
            return MAP_HEADER_ITEM;
        }
        // Order matters. The header check comes first, then position 1 goes to Wikipedia when
        // pages exist, so the tips and events tests only see positions after it; any position left
        // over is a category.
        if (position == CATEGORY_ITEM && hasWikipedia) {
            return WIKIPEDIA_ITEM;
        }
        // With tips off, neither tips type is returned, and the events row moves into the tips
        // slot through getEventsPosition.
        if (flags.isTipsEnabled()) {
            if (isNoTipsPosition(position)) {
                return NO_TIPS_ITEM;
            } else if (isTipsPosition(position)) {
                return TIPS_LIST_ITEM;
            }
        }
        // Example with no Wikipedia, tips off and events present: position 1 is the events row and
        // categories begin at 2.
        if (flags.isEventsEnabled() && isEventsPosition(position)) {
            return EVENTS_LIST_ITEM;
        }
        return CATEGORY_ITEM;
    }

    /**
     * Same value as getTipsPosition; updatePropositions uses it to refresh the tips slot.
     */
    public int getPropositionPosition() {
        return hasWikipedia ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's recorded view type, so each cast matches the holder
        // onCreateViewHolder built for that type; anything unmatched is the map header.
        if (holder.getItemViewType() == CATEGORY_ITEM) {
            bindCategory((CategoryViewHolder) holder, position);
        } else if (holder.getItemViewType() == WIKIPEDIA_ITEM){
            bindWikipediaHeader((WikipediaViewHolder) holder, position);
        } else if (holder.getItemViewType() == TIPS_LIST_ITEM) {
            bindTipsSection((PropositionsViewHolder) holder, position);
        } else if (holder.getItemViewType() == EVENTS_LIST_ITEM) {
            bindEventsSection((PropositionsViewHolder) holder, position);
        } else if (holder.getItemViewType() == NO_TIPS_ITEM) {
            // The prompt's text and clicks are fixed when it is created, so binding only makes it
            // visible.
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            bindMapHeaderIfReady((MapHeaderViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == MAP_HEADER_ITEM) {
            // The map header is created once and reused
            if (mapHeader != null) {
                return mapHeader;
            }
            final View view = inflater.inflate(R.layout.drop_pin_map, parent, false);
            mapHeader = new MapHeaderViewHolder(view);
            // Not recyclable, so RecyclerView keeps this one holder instead of pooling it, and the
            // reuse above can return it.
            mapHeader.setIsRecyclable(false);
            // Without map data the header stays empty; setMapData later triggers a rebind that
            // fills it through bindMapHeaderIfReady.
            if (mapData == null) {
                return mapHeader;
            }
            bindMapHeader(mapHeader, mapData);
            return mapHeader;
        } else if (viewType == WIKIPEDIA_ITEM) {
            final View view = inflater.inflate(R.layout.drop_pin_wikipedia_row, parent, false);
            WikipediaViewHolder holder = new WikipediaViewHolder(view);
            // The Wikipedia list starts with the pages known at creation; bindWikipediaHeader
            // swaps in a fresh adapter on every bind.
            WikipediaAdapter adapter = new WikipediaAdapter(wikipediaItems);
            swapHorizontalAdapter(parent.getContext(), holder.wikipediaRecycler, adapter);
            return  holder;
        } else if (viewType == TIPS_LIST_ITEM) {
            final View view = inflater.inflate(R.layout.drop_pin_propositions, parent, false);
            PropositionsViewHolder holder = new PropositionsViewHolder(view);
            // Remembered so updatePropositions can push new tips without a rebind; a later tips
            // row replaces this reference.
            propositionsRecycler = holder.propositionRecycler;
            AddPropositionAdapter adapter = new AddPropositionAdapter(actionListener);
            setHorizontalAdapter(parent.getContext(), holder.propositionRecycler, adapter);
            return holder;
        } else if (viewType == EVENTS_LIST_ITEM) {
            final View view = inflater.inflate(R.layout.drop_pin_propositions, parent, false);
            PropositionsViewHolder holder = new PropositionsViewHolder(view);
            eventsRecycler = holder.propositionRecycler;
            // Events rows hide the info button, so only the tips row and the no-tips prompt open
            // the filter help.
            holder.infoButton.setVisibility(View.GONE);
            EventsAdapter adapter = new EventsAdapter(actionListener);
            setHorizontalAdapter(parent.getContext(), holder.propositionRecycler, adapter);
            return holder;
        } else if (viewType == NO_TIPS_ITEM) {
            final View view = inflater.inflate(R.layout.drop_pin_no_propositions_layout, parent, false);
            return new NoTipsViewHolder(view);
        } else {
            final View view = inflater.inflate(R.layout.drop_pin_category, parent, false);
            CategoryViewHolder holder = new CategoryViewHolder(view);
            DropPinCompanyAdapter adapter = new DropPinCompanyAdapter();
            setHorizontalAdapter(parent.getContext(), holder.companyRecycler, adapter);
            return holder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only rows with a horizontal list of companies, tips or events save scroll state. The
        // header, Wikipedia and no-tips rows leave the layout manager null, so no Wikipedia offset
        // is kept.
        RecyclerView.LayoutManager layoutManager = null;
        switch (holder.getItemViewType()) {
            case CATEGORY_ITEM : {
                layoutManager = ((CategoryViewHolder) holder).companyRecycler.getLayoutManager();
                break;
            }
            case TIPS_LIST_ITEM : {
                layoutManager = ((PropositionsViewHolder) holder).propositionRecycler.getLayoutManager();
                break;
            }
            case EVENTS_LIST_ITEM : {
                layoutManager = ((PropositionsViewHolder) holder).propositionRecycler.getLayoutManager();
                break;
            }
        }
        if (layoutManager != null) {
            saveScrollState(holder, layoutManager);
        }
    }

    /**
     * Pushes the tips straight into the tips row when the slot already showed tips, since
     * propositionsRecycler is only set in onCreateViewHolder.
     */
    public void updatePropositions(PropositionsUI<TipUI> elements) {
        // Captured before addPropositions changes the tracker, because the branch depends on what
        // the slot showed before this update. If tips disappear, the else branch turns the list
        // back into the prompt.
        boolean showedTips = propositions.hasTips();
        addPropositions(elements);
        if (showedTips && propositions.hasTips()) {
            ((AddPropositionAdapter) propositionsRecycler.getAdapter()).setPropositions(elements.getItems());
            propositionsRecycler.getLayoutManager().scrollToPosition(0);
        } else {
            // The tips slot showed the no-tips prompt, so only that row is refreshed; it turns into
            // the tips list when tips came.
            notifyItemChanged(getPropositionPosition());
        }
    }


    public void setSearchResults(SearchNearbyUI search, DropPinListener listener) {
        // Taken before the fields change, because getItemCount reads categories, hasWikipedia and
        // the tracker.
        int itemCount = getItemCount();
        this.categories = search.getCategoryUIs();
        this.wikipediaItems = search.getWikipediaUIs();
        this.propositions = new PropositionsTracker(search.getPropositionsUIs());
        this.listener = listener;
        hasWikipedia = wikipediaItems != null && !wikipediaItems.isEmpty();
        // An old count below 2 means only the header was counted; with tips enabled the no-tips
        // slot is always counted, so this branch is not taken.
        if (itemCount < 2) {
            // Positions start at 1 and the count includes the header, so the header is left out
            // of the inserted rows.
            notifyItemRangeInserted(CATEGORY_ITEM, getItemCount() - 1);
        } else {
            // Rows there before and after are changed; rows past the old count are inserted and
            // rows past the new count removed.
            notifyItemRangeChanged(CATEGORY_ITEM, Math.min(itemCount, getItemCount()) - 1);
            // Example: with an old count of 2 and a new count of 7, row 1 is marked changed and
            // rows 2 to 6 are inserted. With an old count of 7 and a new count of 4, rows 1 to 3
            // are changed and rows 4 to 6 removed.
            if (getItemCount() > itemCount) {
                notifyItemRangeInserted(itemCount, getItemCount() - itemCount);
            } else if (getItemCount() < itemCount) {
                notifyItemRangeRemoved(getItemCount(), itemCount - getItemCount());
            }
        }
    }

    public void setMapData(MapDataUI mapData) {
        // The rebind reaches bindMapHeaderIfReady; if the header holder does not exist yet,
        // onCreateViewHolder binds the data when it creates it.
        this.mapData = mapData;
        notifyItemChanged(MAP_HEADER_ITEM);
    }
}
