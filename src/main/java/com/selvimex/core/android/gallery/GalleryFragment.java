/*
 * Shows a list of images full screen in a swipeable pager, opened at a chosen index. newInstance
 * packs the images, an id string, search log data and the start index into the fragment's
 * arguments bundle. onCreate reads them back through readArguments, and only then does
 * onCreateView build the view and hand the images to the pager. setupPager therefore depends on
 * onCreate having run first. The header keeps only a white back button and shows no title.
 */
package com.selvimex.core.android.gallery;

import com.selvimex.core.android.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.selvimex.core.android.download.ImageGalleryAdapter;
import com.selvimex.core.android.fragment.BaseListFragment;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.widget.header.HeaderView;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseListFragment {

  public static final String CLASS_NAME = GalleryFragment.class.getName();
  public static final String ARGS_PREFIX = CLASS_NAME;
  /**
   * Each key is prefixed with the class name so it cannot clash with other keys in the same
   * bundle. Only the image list key is public.
   */
  public static final String ARG_IMAGES_LIST = CLASS_NAME + ".IMAGES_LIST_KEY";
  private static final String ARG_START_POS = CLASS_NAME + ".START_POS_KEY";
  private static final String ARG_COMPANY_LOG_DATA = CLASS_NAME + ".COMPANY_LOG_DATA_KEY";
  private static final String ARG_LISTING_ID = CLASS_NAME + ".SELVIMEX_ID_KEY";

  private List<ImageItem> images;
  private int startPosition;

  /**
   * Needs images and startPosition to be already filled in by readArguments, and the inflated view
   * to contain gallery_viewpager.
   */
  private void setupPager(final View view) {
    ViewPager view_pager = view.findViewById(ResourceIds.gallery_viewpager);
    ImageGalleryAdapter adapter = new ImageGalleryAdapter(getContext(), images);
    view_pager.setAdapter(adapter);
    view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

      }

      @Override
      public void onPageSelected(final int arg0) {

      }

      @Override
      public void onPageScrollStateChanged(final int arg0) {

      }
    });
    // This runs after setAdapter so the index points at a real page. For example, a start index of
    // 2 with five images opens on the third image.
    view_pager.setCurrentItem(startPosition);
  }

  private void readArguments() {
    // getArguments is null unless a bundle was set, so this assumes the fragment was built through
    // newInstance.
    images = getArguments().getParcelableArrayList(ARG_IMAGES_LIST);
    String enoder_id = getArguments().getString(ARG_LISTING_ID);
    CoreSearchLogData log_data = getArguments().getParcelable(ARG_COMPANY_LOG_DATA);
    // getInt returns 0 for a missing key, so by default the pager opens on the first image.
    startPosition = getArguments().getInt(ARG_START_POS);
  }

  /**
   * Factory to use instead of the constructor. Android keeps the arguments bundle when it
   * recreates the fragment, so readArguments gets the same values back.
   */
  public static GalleryFragment newInstance(
      final ArrayList<ImageItem> images,
      final String enoder_id,
      final CoreSearchLogData log_data,
      final int startPos) {
    Bundle args = new Bundle();
    args.putParcelableArrayList(GalleryFragment.ARG_IMAGES_LIST, images);
    args.putString(GalleryFragment.ARG_LISTING_ID, enoder_id);
    args.putParcelable(GalleryFragment.ARG_COMPANY_LOG_DATA, log_data);
    args.putInt(GalleryFragment.ARG_START_POS, startPos);

    GalleryFragment fragment = new GalleryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // The base class inflates the view. The pager can only be wired once that view exists.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setupPager(view);
    return view;
  }

  @Override
  protected HeaderView createWidget(final View headerRoot) {
    HeaderView headerView = new HeaderView(headerRoot, this, true);
    headerView.hideRightButton();
    headerView.setHeaderText("");
    headerView.setBackButtonColor(R.color.ux14_white);
    return headerView;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.full_screen_gallery;
  }

  /**
   * Nothing to do here because createWidget hides the right button.
   */
  @Override
  public void onRightButtonClick() {
    // No button
  }
}
