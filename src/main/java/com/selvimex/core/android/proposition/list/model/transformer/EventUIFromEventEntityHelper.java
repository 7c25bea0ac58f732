/*
 * Fills an EventUI from a TipRecordSource. The base helper first copies id, heading, text and any
 * location, then image path, view count, upvote count and start time are copied on top.
 */
package com.selvimex.core.android.proposition.list.model.transformer;

import com.selvimex.core.android.droppin.model.ui.EventUI;
import com.selvimex.core.android.proposition.event.TipRecordSource;
import com.selvimex.core.android.proposition.util.CountFormatter;

public class EventUIFromEventEntityHelper extends PropositionUIFromSimplifiedEntityHelper {

    public EventUIFromEventEntityHelper(CountFormatter numberTextUtil) {
        super(numberTextUtil);
    }

    public void setEventUIAttributes(EventUI eventUI, TipRecordSource tipRecord) {
        setPropositionUIAttributes(eventUI, tipRecord);
        eventUI.setImageUrl(tipRecord.getImageFilePath());
        // Views are formatted by the injected CountFormatter, while upvotes on the next line are
        // only turned into their decimal string.
        eventUI.setViews(mNumberTextUtil.format(tipRecord.getNumViews()));
        eventUI.setUpvotes(String.valueOf(tipRecord.getNumUpvotes()));
        // The event start time is taken from the record's last-update value.
        eventUI.setEventStartTime(tipRecord.getLastUpdate());
    }
}
