/*
 * Turns a raw ad server response into a Creative. A response carrying the no-match marker is
 * rejected with NoMatchingCampaignException; otherwise the markup is wrapped in a full HTML page,
 * and the JSON inside its metadata comment supplies the sizes, type and responsive flag. Missing
 * or malformed metadata throws MissingMetadataException.
 */
package com.altetra.android.display;

import android.content.res.Resources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import static com.altetra.android.display.LogUtils.makeLogTag;

class CreativeAssembler {
    /**
     * The body's transform origin is the top-left corner with scale 1.0, which AdView's scaleAd
     * later overwrites for non-responsive creatives.
     */
    private static final String CREATIVE_FORMAT = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=0, initial-scale=1.0\"/></head><body style=\"margin:0; padding:0; overflow:hidden; background-color:transparent; -webkit-transform-origin: 0px 0px; -webkit-transform: scale(1.0);\">%s</body></html>";
    private static final String TAG = makeLogTag(CreativeAssembler.class);
    private static final Pattern PATTERN_NO_MATCHING_CAMPAING = Pattern.compile("<!-- No matching campaign -->");
    /**
     * Lazy and DOTALL, so metadata spanning several lines is captured and only the first comment
     * is used.
     */
    private static final Pattern PATTERN_EAS_META_MAGIC_VAR = Pattern.compile("<!--EAS_meta_magic_var=(.*?)-->", Pattern.DOTALL);

    public static Creative assembleCreative(Resources resources, String data) {
        checkNoMatchingCampaign(data);
        return newCreative(formatData(resources, data));
    }

    private static void checkNoMatchingCampaign(String data) {
        if (PATTERN_NO_MATCHING_CAMPAING.matcher(data).find()) {
            throw new NoMatchingCampaignException();
        }
    }

    private static String formatData(Resources resources, String data) {
        // Script-only responses that start with document.write are wrapped in a script tag so they
        // run inside the page.
        if (data.startsWith("document.write(")) {
            data = "<script>" + data + "</script>";
        }

        return String.format(CREATIVE_FORMAT, data);
    }

    private static Creative newCreative(String data) {
        Matcher matcher = PATTERN_EAS_META_MAGIC_VAR.matcher(data);
        if (matcher.find() && matcher.groupCount() > 0) {
            return newCreative(data, matcher.group(1));
        } else {
            throw new MissingMetadataException();
        }
    }

    private static Creative newCreative(String data, String metadata) {
        try {
            JSONObject json = new JSONObject(metadata);
            int campaignWidth = json.getInt("camp_width");
            int campaignHeight = json.getInt("camp_height");
            // optInt yields 0 for a missing key, which falls back to the campaign size.
            int contentUnitWidth = json.optInt("cu_width");
            if (contentUnitWidth == 0) {
                contentUnitWidth = campaignWidth;
            }
            int contentUnitHeight = json.optInt("cu_height");
            if (contentUnitHeight == 0) {
                contentUnitHeight = campaignHeight;
            }
            // type is required: a metadata object such as {"camp_width":320,"camp_height":50}
            // makes getInt throw, and that becomes MissingMetadataException with the JSON error as
            // cause.
            int type = json.getInt("type");
            boolean responsive = json.optBoolean("sdk_responsive");

            return new Creative(data, campaignWidth, campaignHeight, contentUnitWidth, contentUnitHeight, type, responsive);
        } catch (JSONException e) {
            throw new MissingMetadataException(e);

        }
    }
}
