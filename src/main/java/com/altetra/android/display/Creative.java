/*
 * Holds one ad's HTML together with the metadata parsed alongside it: campaign and content-unit
 * sizes, a type code, and whether it is responsive. Only the HTML can change after construction,
 * which is how AdView's onPreLoad output replaces the assembled markup.
 */
package com.altetra.android.display;

class Creative {
    private static final String TAG = "Creative";
    private String data;
    private int campaignWidth;
    private int campaignHeight;
    private int contentUnitWidth;
    private int contentUnitHeight;
    private int type;
    private boolean responsive;

    /**
     * Stores values as given; CreativeAssembler fills the content-unit sizes from the campaign
     * sizes when the metadata leaves them out.
     */
    Creative(
            String data,
            int campaignWidth,
            int campaignHeight,
            int contentUnitWidth,
            int contentUnitHeight,
            int type,
            boolean responsive) {
        this.data = data;
        this.campaignWidth = campaignWidth;
        this.campaignHeight = campaignHeight;
        this.contentUnitWidth = contentUnitWidth;
        this.contentUnitHeight = contentUnitHeight;
        this.type = type;
        this.responsive = responsive;
    }

    public int getCampaignHeight() {
        return campaignHeight;
    }

    public int getCampaignWidth() {
        return campaignWidth;
    }

    public int getContentUnitHeight() {
        return contentUnitHeight;
    }

    public int getContentUnitWidth() {
        return contentUnitWidth;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isResponsive() {
        return responsive;
    }

    public void setData(String data) {
        this.data = data;
    }
}
