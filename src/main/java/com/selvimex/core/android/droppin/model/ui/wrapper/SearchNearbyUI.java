/*
 * Bundles the three result groups of a nearby search into one object: categories, Wikipedia
 * entries and proposition groups. The fields are final, but the lists are stored and returned as
 * the caller's own references, so changes made through those lists show up here.
 */
package com.selvimex.core.android.droppin.model.ui.wrapper;

import com.selvimex.core.android.droppin.model.ui.CategoryUI;
import com.selvimex.core.android.droppin.model.ui.PropositionUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;

import java.util.List;

public class SearchNearbyUI {
    private final List<CategoryUI> mCategoryUIs;
    /**
     * The wildcard lets one list mix groups of different item types, for example a TipsUI next to
     * an EventsUI.
     */
    private final List<PropositionsUI<? extends PropositionUI>> propositionsUIs;
    private final List<WikipediaUI> mWikipediaUIs;

    /**
     * Arguments come in this order: categories, then Wikipedia entries, then propositions.
     */
    public SearchNearbyUI(List<CategoryUI> categoryUIs, List<WikipediaUI> wikipediaUIs,
                          List<PropositionsUI<? extends PropositionUI>> propositionsUIs) {
        mCategoryUIs = categoryUIs;
        mWikipediaUIs = wikipediaUIs;
        this.propositionsUIs = propositionsUIs;
    }

    public List<CategoryUI> getCategoryUIs() {
        return mCategoryUIs;
    }

    public List<PropositionsUI<? extends PropositionUI>> getPropositionsUIs() {
        return propositionsUIs;
    }

    public List<WikipediaUI> getWikipediaUIs() {
        return mWikipediaUIs;
    }
}
