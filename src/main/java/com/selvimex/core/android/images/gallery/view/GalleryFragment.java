/*
 * Fragment hosting the company gallery. It gets its presenter injected in onViewCreated and asks
 * the presenter to load the gallery. When items arrive through showItems, it shows them in a
 * six-column grid with a new GalleryAdapter. Clicks travel from the adapter to this fragment, then
 * to the presenter, and back here as GalleryView calls. Image clicks end in postImageSelected,
 * which posts a SearchResult2 on the application event bus. Video clicks end in openItem, which
 * starts an intent chooser.
 */
package com.selvimex.core.android.images.gallery.view;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.fragment.company.CompanyIntents;
import com.selvimex.core.android.fragment.BaseListFragment;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.search.result.SearchResult2;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.images.gallery.presenter.GalleryPresenter;
import com.selvimex.core.android.widget.header.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseListFragment implements GalleryView, GalleryAdapter.GalleryAdapterListener {
    public static final String CLASS_NAME = GalleryFragment.class.getName();
    public static final String TAG = CLASS_NAME;
    /**
     * Each argument key is prefixed with the class name, which keeps it apart from keys built the
     * same way by other classes.
     */
    public static final String SELVIMEX_ID_KEY = CLASS_NAME + ".SELVIMEX_ID_KEY";
    public static final String COMPANY_NAME_KEY = CLASS_NAME + ".COMPANY_NAME_KEY";
    public static final String CORE_SEARCH_LOG_DATA_KEY = CLASS_NAME + ".CORE_SEARCH_LOG_DATA_KEY";
    public static final String COMPANY_LOG_DATA_KEY = CLASS_NAME + ".COMPANY_LOG_DATA_KEY";

    private RecyclerView recyclerView;
    private GalleryAdapter adapter;

    GalleryPresenter presenter;

    private CoreSearchLogData getCoreSearchLogData() {
        return getArguments().getParcelable(CORE_SEARCH_LOG_DATA_KEY);
    }


    private String getSelvimexId() {
        return getArguments().getString(SELVIMEX_ID_KEY);
    }

    /**
     * All four values go into the arguments Bundle, which the getters and createWidget read later.
     * companyName becomes the header text.
     */
    public static GalleryFragment newInstance(String selvimexId, String companyName,
                                              CoreSearchLogData coreSearchLogData, CompanyLogData companyLogData) {
        Bundle args = new Bundle();
        args.putString(SELVIMEX_ID_KEY, selvimexId);
        args.putString(COMPANY_NAME_KEY, companyName);
        args.putParcelable(CORE_SEARCH_LOG_DATA_KEY, coreSearchLogData);
        args.putParcelable(COMPANY_LOG_DATA_KEY, companyLogData);

        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
        presenter.onImageSelected(position);
    }

    @Override
    public void openItem(ImageItem item) {
        // getTitle supplies the link opened here, and isFullWidth picks which CompanyIntents
        // factory builds the intent.
        String url = item.getTitle();
        Intent intent = item.isFullWidth() ? CompanyIntents.createFullWidthIntent(url) : CompanyIntents.createDefaultIntent(url);
        IntentUtils.startChooser(getActivity(), intent);
    }

    @Override
    public void onVideoClick(ImageItem item) {
        presenter.onItemSelected(item);
    }

    @Override
    public void postImageSelected(int position) {
        // getVisibleItems builds an ArrayList, which is why this cast holds.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) adapter.getVisibleItems();
        // total minus visible counts the featured items. With 5 items of which 1 is featured, a
        // click at position 3 becomes index 2 in images, and Math.max keeps the index from going
        // below 0.
        int total = adapter.getItems().size(), visible = images.size();
        // Videos come first in the adapter, so shift the position into the image-only list
        CoreApplication.getEventBus().post(new SearchResult2(images, getSelvimexId(), getCoreSearchLogData(),
                Math.max(0, (position - (total - visible)))));
    }


    @Override
    public void onRightButtonClick() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.image_gallery_recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes first because presenter is null until then. attachView must come before
        // loadGallery because the results are delivered to the view.
        CoreApplication.getComponent().inject(this);
        presenter.attachView(this);
        presenter.loadGallery(getSelvimexId());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.company_image_gallery;
    }

    @Override
    protected HeaderView createWidget(View view) {
        HeaderView header = new HeaderView(view, this, true);
        header.hideRightButton();
        header.setHeaderText(getArguments().getString(COMPANY_NAME_KEY));
        return header;
    }

    @Override
    public void showItems(List<ImageItem> items) {
        // A new adapter and layout manager are created on every call, so a second delivery
        // replaces the grid rather than updating it.
        adapter = new GalleryAdapter();
        adapter.setItems(items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Each item's layout span is measured against these six columns.
        GridLayoutManager layout = new GridLayoutManager(getContext(), 6);
        layout.setSpanSizeLookup(adapter.createSpanSizeLookup());
        recyclerView.setLayoutManager(layout);
    }
}
