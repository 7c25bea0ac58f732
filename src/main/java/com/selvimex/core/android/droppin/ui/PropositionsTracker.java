/*
 * Scans a list of proposition groups once to record where the tips group and the events group sit,
 * then returns them by stored index or replaces the tips group. The constructor sets the indices
 * and found flags. getTips and getEvents should only be called after hasTips or hasEvents returns
 * true, because a missing group leaves its index at -1. updateTips changes the caller's list
 * itself, so that list must support remove and add.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.droppin.model.ui.EventsUI;
import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.TipsUI;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.List;

public class PropositionsTracker {

    private List<PropositionsUI<? extends PropositionUI>> propositions;

    private int tipIndex;
    private int eventIndex;

    private boolean tipsFound;
    private boolean eventsFound;

    private int count;

    public PropositionsTracker(List<PropositionsUI<? extends PropositionUI>> propositions) {

        this.propositions = propositions;

        this.count = 0;
        // -1 marks a group that was not found.
        this.tipIndex = -1;
        this.eventIndex = -1;

        if(!CollectionUtil.isEmpty(propositions)) {

            // If a group type appears more than once, the last one wins. For example, [Tips,
            // Events, Tips] gives tipIndex 2, eventIndex 1 and count 3.
            for (int i = 0; i < this.propositions.size(); i++) {
                PropositionsUI<? extends PropositionUI> group = this.propositions.get(i);

                if (group instanceof TipsUI) {
                    tipIndex = i;
                    tipsFound = true;
                    this.count++;

                } else if (group instanceof EventsUI) {
                    eventIndex = i;
                    eventsFound = true;
                    this.count++;
                }
            }
        } else {
            eventsFound = false;
            tipsFound = false;
        }
    }

    public EventsUI getEvents() {
        return (EventsUI)this.propositions.get(eventIndex);
    }

    public TipsUI getTips() {
        return (TipsUI)this.propositions.get(tipIndex);
    }

    public boolean hasEvents() {
        return eventsFound;
    }

    public boolean hasTips() {
        return tipsFound;
    }

    /**
     * An existing tips group is swapped at the same index, keeping the order of the other groups.
     * Otherwise the new group is appended. For example, a list of 2 groups with no tips gets tips
     * at index 2.
     */
    public void updateTips(PropositionsUI<TipUI> tips) {

        if(tipsFound && tipIndex >= 0) {
            propositions.remove(tipIndex);
            propositions.add(tipIndex, tips);
        } else {
            tipsFound = true;
            tipIndex = propositions.size();
            propositions.add(tipIndex, tips);
        }

    }

}
