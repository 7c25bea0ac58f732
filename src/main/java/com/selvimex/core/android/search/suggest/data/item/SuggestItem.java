/*
 * Mutable model for one suggestion row, filled through setters by SuggestMapper.toItem or by
 * fromCategory. kind decides between isCategory and isPlain, and type decides isGeo. Fields left
 * unset keep Java defaults, so kind starts at 0 and a new item counts as plain.
 */
package com.selvimex.core.android.search.suggest.data.item;

import com.selvimex.core.android.searchapi.suggest.model.CategorySuggestUI;

public class SuggestItem {
    // 1 for a category, 0 for a plain suggestion
    private int kind;

    private String text;
    private String type;
    private int rank;
    private String suggestionId;
    private String geo;
    private String textForSearch;
    /**
     * Compared by SuggestMapper to detect duplicates; toItem sets it to the trimmed suggestion
     * text, while fromCategory leaves it null.
     */
    private String searchText;

    /**
     * Copies only the search text from the category and never sets kind, so the result is plain
     * rather than a category unless setKind(1) is called afterwards.
     */
    public static SuggestItem fromCategory(CategorySuggestUI categoryUI) {
        final SuggestItem suggestItem = new SuggestItem();
        suggestItem.setTextForSearch(categoryUI.getTextForSearch());
        suggestItem.setCategoryId(categoryUI.getSCId());
        return suggestItem;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getRank() {
        return rank;
    }

    public String getSuggestionId() {
        return suggestionId;
    }

    public String getGeo() {
        return geo;
    }

    public int getKind() {

        return kind;
    }

    public String getTextForSearch() {
        return textForSearch;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public boolean isGeo(){
        // Compares against the literal "geo"; toItem sets type from the suggestion's type.
        return type.equals("geo");
    }

    /**
     * Any kind other than 0 or 1 makes both isCategory and isPlain false.
     */
    public boolean isCategory() {
        return kind == 1;
    }

    public boolean isPlain() {
        return kind == 0;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTextForSearch(String textForSearch) {
        this.textForSearch = textForSearch;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        // The category id is not stored
    }
}
