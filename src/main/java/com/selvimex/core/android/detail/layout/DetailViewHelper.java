package com.selvimex.core.android.detail.layout;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIds;

import java.util.List;
import java.util.ListIterator;

/**
 * Static helpers that fill detail-page containers with views; every method replaces what the
 * container held before.
 */
public class DetailViewHelper {

  /**
   * Adds provided views to provided container while seperating them with a horizontal divider.
   *
   * @param context The context to be used.
   * @param container Views container.
   * @param views Views to be added to the container.
   */
  public static void addViewsWithDividers(
      Context context, ViewGroup container, List<View> views) {
    // An empty list returns before removeAllViews, so the container keeps its old children and its
    // visibility. A null views list throws here.
    if (container == null || views.isEmpty()) {
      return;
    }
    // Clears the container so that a second call does not append a second set of views and
    // dividers.
    container.removeAllViews();

    // A ListIterator lets hasNext() after next() tell whether the current view is the last one.
    ListIterator<View> iterator = views.listIterator();

    while (iterator.hasNext()) {
      View view = iterator.next();
      // Add view.
      view.setClickable(true);
      container.addView(view);

      // Add divider when not last view in list.
      if (iterator.hasNext()) {
        // Inflating with a null parent means the divider's root layout params are not applied from
        // the container.
        container.addView(LayoutInflater.from(context)
            .inflate(R.layout.detail_view_horizontal_divider_layout, null));
      }
    }

    // The container is made visible only after at least one view has been added.
    container.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the container's children with the given views in list order, with no dividers. An
   * empty list leaves the old children in place, and a null container or list throws.
   */
  public static void addViews(LinearLayout container, List<View> views) {
    if (views.isEmpty()) return;

    container.removeAllViews();

    for (View view : views) {
      container.addView(view);
    }
  }

  /**
   * Creates view to be used as a custom company generated link.
   *
   * @param context Context to be used.
   * @param labelContentResId Label resource id.
   * @param iconResId Icon resource id.
   * @return A inflated view, to be added outside of this function.
   */
  public static View createCustomLinkView(Context context, int labelContentResId, int iconResId) {

    // Each call inflates a new view, so the result can be added to exactly one parent.
    View personGeneratedContentView = LayoutInflater.from(context)
        .inflate(R.layout.detail_view_custom_link_layout, null);

    // -1 means no label, and the text view keeps the visibility set by the layout.
    if (labelContentResId != -1) {
      TextView personGeneratedContentText = personGeneratedContentView.findViewById(
          ResourceIds.personGeneratedContentText);
      personGeneratedContentText.setText(context.getString(labelContentResId));
      personGeneratedContentText.setVisibility(View.VISIBLE);
    }

    ImageView personGeneratedContentIcon = personGeneratedContentView.findViewById(
        ResourceIds.personGeneratedContentIcon);
    // The icon is always set, so iconResId must be a valid drawable id.
    personGeneratedContentIcon.setImageDrawable(context.getResources().getDrawable(iconResId));
    return personGeneratedContentView;
  }

  /**
   * The label is always set here, and url is never read.
   */
  public static View createCustomLinkViewWithText(
      Context context, String url, int iconResId, int labelContentResId) {

    View personGeneratedContentView = LayoutInflater.from(context)
            .inflate(R.layout.detail_view_custom_link_layout, null);

    TextView personGeneratedContentText = personGeneratedContentView.findViewById(
            ResourceIds.personGeneratedContentText);
    // setText(int) resolves the id as a string resource, so labelContentResId must be valid.
    personGeneratedContentText.setText(labelContentResId);

    ImageView personGeneratedContentIcon = personGeneratedContentView.findViewById(
            ResourceIds.personGeneratedContentIcon);
    personGeneratedContentIcon.setImageDrawable(context.getResources().getDrawable(iconResId));
    return personGeneratedContentView;
  }

}
