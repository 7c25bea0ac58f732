/*
 * Pages through a list of event details, one view per event, inflated from company_event and
 * showing the event image, start date, heading and text. instantiateItem builds the page, adds it
 * to the ViewPager at index 0 and returns the view itself as the page key. The inflater and items
 * fields are inherited from ListPagerAdapter. Tapping a page's image posts a TaggedTarget to the
 * application event bus, carrying the event id and a camera position centred on the event's
 * location.
 */
package com.selvimex.core.android.model.action;

import com.selvimex.core.android.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.resources.ResourceIds;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.command.TaggedTarget;
import com.selvimex.core.android.download.ListPagerAdapter;
import com.selvimex.core.android.map.model.CameraPosition;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.widget.DateLabel;

import java.util.List;

public class EventPagerAdapter extends ListPagerAdapter<EventDetailUI> {

    public EventPagerAdapter(Context context, List<EventDetailUI> items) {
        super(context, items);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the layout params come from the later addView call.
        View view = inflater.inflate(R.layout.company_event, null, false);
        ImageView eventImage = view.findViewById(ResourceIds.event_image);
        DateLabel dateLabel = view.findViewById(ResourceIds.event_date_icon);
        TextView titleView = view.findViewById(ResourceIds.event_title);
        TextView descriptionView = view.findViewById(ResourceIds.event_description);
        final EventDetailUI event = items.get(position);
        // Picasso fits and centre-crops the image to the view's size and shows image_error if
        // loading fails.
        CoreApplication.getPicasso().load(event.getImageUrl()).
                fit().centerCrop().
                error(R.drawable.image_error).into(eventImage);
        dateLabel.setDate(event.getEventStartTime());
        titleView.setText(event.getHeading());
        descriptionView.setText(event.getText());
        // Each page's lambda captures its own final event, so the posted id and location belong to
        // the tapped page.
        eventImage.setOnClickListener((v) -> {
            CoreApplication.getEventBus().post(new TaggedTarget(1, event.getId(), CameraPosition.fromCenter(event.getLocation())));
        });
        ((ViewPager) container).addView(view, 0);
        return view;
    }

}
