/*
 * Binds the category fragment's views to its fields after the base binding has done its own, and
 * clears them again. The constructor looks up each view by id in the inflated source and wires the
 * preview container's click to onCompanyPreviewClick. It keeps that container so unbind can remove
 * the listener. unbind may run only once.
 */
package com.selvimex.core.android.droppin.showonmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.resources.ResourceIds;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvimex.core.android.showonmap.view.BaseShowOnMapFragment_ViewBinding;

public class CategoryDropPinShowOnMapFragment_ViewBinding extends BaseShowOnMapFragment_ViewBinding {
  private CategoryDropPinShowOnMapFragment target;

  /**
   * Held so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View companyPreviewView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing from the source
   * and name the field in the message, so a layout without any of these views fails here rather
   * than later.
   */
  public CategoryDropPinShowOnMapFragment_ViewBinding(final CategoryDropPinShowOnMapFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds.drop_pin_show_on_map_company_preview, "field 'mCompanyPreviewContainer' and method 'onCompanyPreviewClick'");
    target.mCompanyPreviewContainer = view;
    companyPreviewView = view;
    // The debouncing listener drops a click that follows another too closely, before it reaches
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompanyPreviewClick();
      }
    });
    target.mCompanyName = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_header, "field 'mCompanyName'", TextView.class);
    target.mCompanyCategory = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_category, "field 'mCompanyCategory'", TextView.class);
    target.mCompanyRating = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_rating, "field 'mCompanyRating'", RatingBar.class);
    target.mCompanyNumberOfRatings = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_number_of_ratings, "field 'mCompanyNumberOfRatings'", TextView.class);
    target.mCompanyImage = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_image, "field 'mCompanyImage'", ImageView.class);
    target.mCompanyPlaceholder = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_placeholder, "field 'mCompanyPlaceholder'", TextView.class);
    target.mCompanyOpenStatus = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_company_opening_hours, "field 'mCompanyOpenStatus'", ImageView.class);
    target.mCategoryLabel = Utils.findRequiredViewAsType(source, ResourceIds.drop_pin_show_on_map_category_label, "field 'mCategoryLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryDropPinShowOnMapFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyPreviewContainer = null;
    target.mCompanyName = null;
    target.mCompanyCategory = null;
    target.mCompanyRating = null;
    target.mCompanyNumberOfRatings = null;
    target.mCompanyImage = null;
    target.mCompanyPlaceholder = null;
    target.mCompanyOpenStatus = null;
    target.mCategoryLabel = null;

    // The listener is removed because the anonymous listener holds a reference back to the
    // fragment.
    companyPreviewView.setOnClickListener(null);
    companyPreviewView = null;

    // super.unbind runs last, so the base binding clears its own fields after these.
    super.unbind();
  }
}
