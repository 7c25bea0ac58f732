/*
 * Holds the counts, texts and nested Feedback and Types objects of a response's U2 block, with
 * getter and setter pairs that store and return values unchanged.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.feedback.Feedback;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.feedback.Types;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Information serialized from the response's "u2" field.
 */
public class U2 {

    @Expose
    @SerializedName("blocked")
    private int blocked;
    @Expose
    @SerializedName("called")
    private int called;
    /**
     * feedback and types stay null when their keys are absent, so callers must check them before
     * reading nested values.
     */
    @Expose
    @SerializedName("feedback")
    private Feedback feedback;
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("mainDescription")
    private String mainDescription;
    @Expose
    @SerializedName("mainTitle")
    private String mainTitle;
    /**
     * Missing int keys leave 0, so an absent count looks like a real zero, and percentage is not
     * clamped to any range.
     */
    @Expose
    @SerializedName("percentage")
    private int percentage;
    @Expose
    @SerializedName("searched")
    private int searched;
    @Expose
    @SerializedName("types")
    private Types types;

    public int getBlocked() {
        return blocked;
    }

    public int getCalled() {
        return called;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public String getLevel() {
        return level;
    }

    public String getMainDescription() {
        return mainDescription;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getSearched() {
        return searched;
    }

    public Types getTypes() {
        return types;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public void setCalled(int called) {
        this.called = called;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMainDescription(String mainDescription) {
        this.mainDescription = mainDescription;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setSearched(int searched) {
        this.searched = searched;
    }

    public void setTypes(Types types) {
        this.types = types;
    }
}
