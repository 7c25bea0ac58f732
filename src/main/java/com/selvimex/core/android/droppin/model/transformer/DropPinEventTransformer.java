/*
 * Turns an EventsResponse into an EventsUI holding one EventUI per non-null event record, with
 * attributes filled by EventUIFromEventEntityHelper and the image URL copied from the record's
 * image path. Returns null, not an empty holder, when the response has no events.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.rest.propositions.EventsResponse;
import com.selvimex.core.android.droppin.model.transformer.helper.DropPinImageSizeHelper;
import com.selvimex.core.android.droppin.model.transformer.helper.UserDistanceHelper;
import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.droppin.model.ui.EventsUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.proposition.event.TipRecordSource;
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper;
import com.selvimex.core.android.proposition.util.ImageUrlBuilder;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class DropPinEventTransformer extends DropPinPropositionTransformer {
    /**
     * Not set by the constructor; member injection must assign it before transform is called, or
     * newEvent fails.
     */
    EventUIFromEventEntityHelper mEventUIFromEventEntityHelper;

    public DropPinEventTransformer(
            DropPinImageSizeHelper dropPinImageSizeHelper,
            UserDistanceHelper userDistanceHelper,
            ImageUrlBuilder imageResizer) {

        // The super constructor takes the same three helpers in a different order: distance
        // helper, image URL builder, image size helper.
        super(userDistanceHelper, imageResizer, dropPinImageSizeHelper);
    }

    private EventUI newEvent(TipRecordSource eventEntity) {
        EventUI eventUI = new EventUI();
        mEventUIFromEventEntityHelper.setEventUIAttributes(eventUI, eventEntity);
        // Runs after the helper's attributes, so this raw path is the final image URL on the
        // event.
        eventUI.setImageUrl(eventEntity.getImageFilePath());

        return eventUI;
    }

    private List<EventUI> getEventsList(List<TipRecordSource> eventEntities) {
        List<EventUI> eventsList = new ArrayList<>(eventEntities.size());

        // Null records are dropped, so the list may be shorter than the input; the capacity is
        // only a size hint.
        for (TipRecordSource entity : eventEntities)
            if (entity != null)
                eventsList.add(newEvent(entity));

        return eventsList;
    }

    public PropositionsUI<EventUI> transform(EventsResponse eventsResponse) {
        PropositionsUI<EventUI> events = null;

        List<TipRecordSource> eventResponseEntity = eventsResponse.getEvents();
        if (CollectionUtil.isNotEmpty(eventResponseEntity)) {
            events = new EventsUI();
            events.setItems(getEventsList(eventResponseEntity));
        }

        return events;
    }
}
