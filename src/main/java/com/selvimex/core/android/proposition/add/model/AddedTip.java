/*
 * Adds a share deep link to a tip response entity; the constructor sets only the link, and the
 * inherited fields keep their defaults.
 */
package com.selvimex.core.android.proposition.add.model;

import com.selvimex.core.android.proposition.list.model.rest.PropositionResponseTipEntity;

public class AddedTip extends PropositionResponseTipEntity {
    private String fbDeepLink;

    public AddedTip(String fbDeepLink) {
        this.fbDeepLink = fbDeepLink;
    }

    public String getFbDeepLink() {
        return fbDeepLink;
    }

    public void setFbDeepLink(String fbDeepLink) {
        this.fbDeepLink = fbDeepLink;
    }
}
