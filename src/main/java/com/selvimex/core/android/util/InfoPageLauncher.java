/*
 * Opens the detail page for a company or person entry inside a given activity container. The
 * launcher checks that an ID and a type are present, posts a tracking event on the app event bus,
 * then passes the ID, name, container and page number to the matching detail fragment, with fixed
 * default values for the remaining arguments.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.personcards.PersonDetailFragment;
import com.selvimex.core.android.events.Tracker;

public class InfoPageLauncher {

    public static void showInfoPage(String id,
                                    final String name,
                                    final String type,
                                    BaseFragmentActivity activity,
                                    int containerId,
                                    int numPage) {

        // Required fields for the InfoPage
        if (StringUtil.anyEmpty(id, type)) {
            // An empty ID or type returns silently, before any tracking event is posted.
            return;
        }

        CoreApplication.getEventBus().post(new Tracker());

        switch (type) {
            case "company":
                CompanyDetailFragment.showCompanyDetail(
                        activity,
                        containerId,
                        numPage,
                        id,
                        name,
                        null,
                        0L,
                        null,
                        "PoiGroupCompany");
                break;
            case "person":
                PersonDetailFragment.newInstance(
                        activity,
                        containerId,
                        numPage,
                        id,
                        name,
                        0L,
                        null
                );
                break;
            default:
                // Any type other than the two exact lowercase strings throws, after the tracking
                // event has already been posted.
                throw new RuntimeException("Failed to show infoPage with invalid api index");
        }
    }
}
