/*
 * Event that carries a SocialHubIds value, stored as given with no check.
 */
package com.selvimex.core.android.map.search.event;

import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;

public class SocialHubIdsEvent {
    public final SocialHubIds socialHubIds;

    public SocialHubIdsEvent(SocialHubIds socialHubIds) {
        this.socialHubIds = socialHubIds;
    }
}
