/*
 * Maps a parsed Query to WikipediaUI items. The Query overload copies the pages out of the map,
 * sorts them by ascending index and runs the Page overload on each one, dropping those for which
 * it returns null. The result is always a new list, which is empty when the query or its parts are
 * missing.
 */
package com.selvimex.core.android.droppin.model.transformer;

import com.selvimex.core.android.droppin.model.rest.wikipedia.Page;
import com.selvimex.core.android.droppin.model.rest.wikipedia.Query;
import com.selvimex.core.android.droppin.model.ui.WikipediaUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns Wikipedia geosearch pages into UI items, nearest first (the page index of the search).
 */
public class WikipediaTransformer {

    /**
     * Returns null for a missing page or one without a title.
     */
    public WikipediaUI transform(Page page) {
        if (page == null || StringUtils.isEmpty(page.getTitle())) {
            return null;
        }
        WikipediaUI wikipedia = new WikipediaUI();
        wikipedia.setTitle(page.getTitle());
        wikipedia.setDescription(page.getExtract());
        wikipedia.setPageID(page.getPageid());
        // The thumbnail is optional; without it the image link stays unset.
        if (page.getThumbnail() != null) {
            wikipedia.setImageLink(page.getThumbnail().getSource());
        }
        return wikipedia;
    }

    /**
     * A null query (an error response has none) gives an empty list.
     */
    public List<WikipediaUI> transform(Query query) {
        List<WikipediaUI> list = new ArrayList<>();
        if (query == null || query.getPages() == null || query.getPages().getPagesMap() == null) {
            return list;
        }
        // Copied into a list because a map's values can't be sorted in place; pages with indexes
        // 3, 1, 2 come out in the order 1, 2, 3.
        List<Page> pages = new ArrayList<>(query.getPages().getPagesMap().values());
        Collections.sort(pages, new Comparator<Page>() {
            @Override
            public int compare(Page a, Page b) {
                return a.getIndex() - b.getIndex();
            }
        });
        for (Page page : pages) {
            WikipediaUI wikipedia = transform(page);
            if (wikipedia != null) {
                list.add(wikipedia);
            }
        }
        return list;
    }
}
