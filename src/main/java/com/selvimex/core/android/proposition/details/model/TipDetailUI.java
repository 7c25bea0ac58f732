/*
 * Tip detail view model: the shared proposition fields plus the author's nickname and avatar URL,
 * set by TipDetailTransformer and returned unchanged by the getters.
 */
package com.selvimex.core.android.proposition.details.model;

public class TipDetailUI extends PropositionDetailUI {
    private String mAuthorNick;
    private String mAuthorAvatarUrl;

    public String getAuthorNick() {
        return mAuthorNick;
    }

    public String getAuthorAvatarUrl() {
        return mAuthorAvatarUrl;
    }

    public void setAuthorNick(final String authorNick) {
        this.mAuthorNick = authorNick;
    }

    public void setAuthorAvatarUrl(final String authorAvatarUrl) {
        this.mAuthorAvatarUrl = authorAvatarUrl;
    }

}
