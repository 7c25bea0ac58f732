/*
 * Wraps the preview card views found inside a map fragment's layout. The constructor looks them up
 * and, in read-only mode, hides the enter view and disables the card. bindPresenter then sets the
 * click handler and the Picasso instance, and showPreview fills the texts and loads the image.
 */
package com.selvimex.core.android.droppin.showonmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ResourceIds;

import com.selvimex.core.android.droppin.showonmap.presenter.DropPinView;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

public class PreviewCard {
    private View previewView;
    private TextView descriptionText;
    private TextView headerText;
    private TextView categoryLabel;
    private ImageView imageView;
    private boolean readOnly;

    private Picasso picasso;

    public PreviewCard(View mapView) {
        this(mapView, false);
    }

    /**
     * In read-only mode a null listener is set, which also removes any listener set earlier.
     */
    private void setPreviewClickListener(final DropPinView presenter) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fetch();
            }
        };

        if (readOnly) {
            onClickListener = null;
        }

        previewView.setOnClickListener(onClickListener);
    }

    public void bindPresenter(final DropPinView presenter, Picasso picasso) {

        setPreviewClickListener(presenter);

        this.picasso = picasso;
    }

    /**
     * bindPresenter must have run first whenever imageUrl is non-empty, since picasso is set only
     * there.
     */
    public void showPreview(String title, String text, String imageUrl) {
        previewView.setVisibility(View.VISIBLE);
        headerText.setText(title);
        descriptionText.setText(text);

        // A null or empty URL hides the image view instead of loading anything.
        if(StringUtils.isNotEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            picasso.load(imageUrl).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setCategoryLabel(String categoryName) {
        categoryLabel.setText(categoryName);
    }

    /**
     * findViewById returns null for an id not in mapView, so the layout must contain all these
     * views or later calls fail. The enter view is looked up only in read-only mode.
     */
    public PreviewCard(View mapView, boolean readOnly) {
        previewView = mapView.findViewById(ResourceIds.drop_pin_show_on_map_wikipedia_preview);
        descriptionText = (TextView) mapView.findViewById(ResourceIds.drop_pin_show_on_map_wikipedia_desc);
        headerText = (TextView) mapView.findViewById(ResourceIds.drop_pin_show_on_map_wikipedia_header);
        categoryLabel = (TextView) mapView.findViewById(ResourceIds.drop_pin_show_on_map_category_label);
        imageView = (ImageView) mapView.findViewById(ResourceIds.drop_pin_show_on_map_wikipedia_image);

        this.readOnly = readOnly;
        // a read-only card hides its enter arrow and cannot be opened
        if (readOnly) {
            mapView.findViewById(ResourceIds.drop_pin_show_on_map_wikipedia_enter).setVisibility(View.GONE);
            previewView.setEnabled(false);
        }
    }

}
