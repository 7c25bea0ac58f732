/*
 * Single entry point for map searches. Info page and social hub loads are forwarded to their
 * delegates, each created on first use and kept for later calls.
 */
package com.selvimex.core.android.map.search.facade;

import com.selvimex.core.android.map.search.delegate.InfoPageSearchDelegate;
import com.selvimex.core.android.map.search.delegate.SocialHubSearchDelegate;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;

public class SearchFacade {

    private InfoPageSearchDelegate infoPageDelegate;
    private SocialHubSearchDelegate socialHubDelegate;

    /**
     * The first info page load creates the delegate; later calls reuse it, together with its
     * repository and persistor.
     */
    private InfoPageSearchDelegate getInfoPageDelegate() {
        if (infoPageDelegate == null) {
            infoPageDelegate = new InfoPageSearchDelegate();
        }
        return infoPageDelegate;
    }

    /**
     * Built on the first social hub load and kept, so its service generator and persistor are
     * shared by later loads.
     */
    private SocialHubSearchDelegate getSocialHubDelegate() {
        if (socialHubDelegate == null) {
            socialHubDelegate = new SocialHubSearchDelegate();
        }
        return socialHubDelegate;
    }

    public void loadInfoPage(String selvimexId) {
        getInfoPageDelegate().loadInfoPage(selvimexId);
    }

    /**
     * Loads are skipped silently when the country code resource is empty.
     */
    public void loadSocialHub(SocialHubIds ids) {
        getSocialHubDelegate().loadSocialHubImages(ids);
    }
}
