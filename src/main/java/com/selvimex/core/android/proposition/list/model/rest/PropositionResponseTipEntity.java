/*
 * Gson model for a tip proposition that adds the author's avatar and nickname strings, read from
 * author_avatar and author_nick, to the shared proposition fields.
 */
package com.selvimex.core.android.proposition.list.model.rest;

import com.google.gson.annotations.SerializedName;

public class PropositionResponseTipEntity extends PropositionResponseSimplifiedEntity {

    @SerializedName("author_avatar")
    private String authorAvatar;
    @SerializedName("author_nick")
    private String authorNick;

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorNick() {
        return authorNick;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }
}
