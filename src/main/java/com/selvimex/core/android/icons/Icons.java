/*
 * Keeps a fixed lookup from symbolic icon keys to the single glyph string each one draws, filled
 * once in a static initializer when the class is first loaded. Callers pass a key to getIcon and
 * get the glyph text back. In the shown code only the static block writes to the table. Many
 * values are ordinary Unicode symbols or emoji, while others are code points from the Unicode
 * Private Use Area, which only show correctly in a font that defines them.
 */
package com.selvimex.core.android.icons;

import java.util.HashMap;

public class Icons {

    /**
     * Maps each key to its glyph. The static block below runs during class initialization, so the
     * table is fully populated before getIcon can first be called. A repeated key in that block
     * would silently replace the earlier value, since HashMap.put keeps only the last one.
     */
    private static HashMap<String, String> icons = new HashMap<>();

    static {
        icons.put("ICON_AIRPLANE", "✈");
        icons.put("ICON_ALERT", "⚠");
        icons.put("ICON_ALERTOUTLINE", "\ue009");
        icons.put("ICON_AREA", "\ue010");
        icons.put("ICON_ATM", "🏧");
        // Emoji above U+FFFF, such as this bicycle, are stored as a surrogate pair, so the
        // returned String has length 2 rather than 1. Code that measures or slices icon text must
        // count code points, not chars.
        icons.put("ICON_BIKE", "🚲");
        icons.put("ICON_BIKING", "🚴");
        icons.put("ICON_BINOCULARS", "\ue058");
        icons.put("ICON_BLACKCIRCLE", "●");
        icons.put("ICON_BLACKLARGECIRCLE", "⬤");
        icons.put("ICON_BRANCHLEFT", "\ue032");
        icons.put("ICON_BRANCHRIGHT", "\ue033");
        icons.put("ICON_BREAD", "🍞");
        icons.put("ICON_BRIEFCASE", "💼");
        icons.put("ICON_BUS", "🚍");
        icons.put("ICON_CALENDAR", "📅");
        icons.put("ICON_CAMERA", "📷");
        icons.put("ICON_CAN", "\ue039");
        icons.put("ICON_CAPTAINSHAT", "\ue060");
        icons.put("ICON_CAR", "🚘");
        icons.put("ICON_CART", "\ue500");
        icons.put("ICON_CHAT", "💬");
        icons.put("ICON_CHECKCIRCLE", "\ue002");
        icons.put("ICON_CLEAR", "␡");
        icons.put("ICON_CLOCK", "⏲");
        icons.put("ICON_CLOSETHIN", "\ue003");
        icons.put("ICON_COCKTAILGLASS", "🍸");
        icons.put("ICON_COFFEECUP", "☕");
        icons.put("ICON_COG", "⚙");
        icons.put("ICON_COLUMNS", "\ue9a2");
        icons.put("ICON_COMPOSE", "\ue048");
        icons.put("ICON_CONTRACT", "\uee01");
        icons.put("ICON_COTTAGE", "\ue00d");
        icons.put("ICON_CROSSCOUNTRYSKIING", "\ue00b");
        icons.put("ICON_CROSSHAIR", "⌖");
        icons.put("ICON_DOCUMENT", "🗎");
        icons.put("ICON_DOTDOTDOT", "\ue004");
        icons.put("ICON_DOUBLE_ARROW_LEFT", "\ue047");
        icons.put("ICON_DOUBLE_ARROW_RIGHT", "\ue046");
        icons.put("ICON_DOWNHILLSKIING", "⛷");
        icons.put("ICON_DOWNLOAD", "\ueb01");
        icons.put("ICON_DROPDOWN", "▾");
        icons.put("ICON_EARTH", "🌍");
        icons.put("ICON_EMPTY_DOCUMENT", "🗋");
        icons.put("ICON_ENVELOPE", "✉");
        icons.put("ICON_EXPAND", "⤢");
        icons.put("ICON_FACEBOOK", "\ue024");
        icons.put("ICON_FACEBOOKF", "\ue025");
        icons.put("ICON_FERRY", "⛴");
        icons.put("ICON_FILMFRAMES", "🎞");
        icons.put("ICON_FLICKR", "\ue02e");
        // This key holds a fork and knife and ICON_PILL holds a pill, matching their names.
        // Callers get exactly what is stored, so changing
        // either entry changes what existing screens draw.
        icons.put("ICON_FORK_AND_KNIFE", "🍴");
        // The _2 variant is a separate Private Use Area glyph, not an alias of the emoji entry
        // above, so the two keys can look different on screen.
        icons.put("ICON_FORK_AND_KNIFE_2", "\ue014");
        icons.put("ICON_FRIEDEGG", "\ue016");
        icons.put("ICON_FRIEDEGG_AND_BACON", "\ue017");
        icons.put("ICON_FUELPUMP", "⛽");
        icons.put("ICON_GOOGLEPLUS", "\ue02f");
        icons.put("ICON_GUESTHARBOUR", "\ue040");
        icons.put("ICON_HAIRDRESSER", "\ue012");
        icons.put("ICON_HAMBURGER", "🍔");
        icons.put("ICON_HEART", "♥");
        icons.put("ICON_HELP", "❓");
        icons.put("ICON_HOSPITALSIGN", "\ue01a");
        icons.put("ICON_HOSPITALSIGN_ROUND", "\ue01b");
        icons.put("ICON_HOSPITALSIGN_ROUND2", "\ue01c");
        icons.put("ICON_HOTDOG", "🌭");
        icons.put("ICON_HOUSE", "⌂");
        icons.put("ICON_HOUSE_WITH_DASHED_BORDER", "\ue01d");
        icons.put("ICON_HOUSE_WITH_FENCE", "\ue01e");
        icons.put("ICON_INFO", "ℹ");
        icons.put("ICON_INFO2", "\ue051");
        icons.put("ICON_INSTAGRAM", "\ue027");
        icons.put("ICON_KEY", "🔑");
        icons.put("ICON_LAYERS", "\ue007");
        icons.put("ICON_LINE", "\ue011");
        icons.put("ICON_LINKEDIN", "\ue02d");
        icons.put("ICON_LIST", "\ued50");
        icons.put("ICON_LOCATION", "📌");
        icons.put("ICON_LOCATION2", "📍");
        icons.put("ICON_LOCATIONA", "\ue000");
        icons.put("ICON_LOCATIONB", "\ue001");
        icons.put("ICON_MAILBOX", "📮");
        icons.put("ICON_MAKI_ROLL", "\ue015");
        icons.put("ICON_MANSTANDING", "🚹");
        icons.put("ICON_MEASURE", "📏");
        // Minus, and plus further down, are plain ASCII characters, so they render in any font and
        // have length 1.
        icons.put("ICON_MINUS", "-");
        icons.put("ICON_MORE_VERTICAL", "\ue056");
        icons.put("ICON_NATUREHARBOUR", "\ue041");
        icons.put("ICON_NAVIGATE", "\ue670");
        icons.put("ICON_NAVIGATEDOWN", "\uf501");
        icons.put("ICON_NAVIGATELEFT", "◅");
        icons.put("ICON_NAVIGATERIGHT", "▻");
        icons.put("ICON_NAVIGATEUP", "\uf500");
        icons.put("ICON_NOTES", "🎝");
        icons.put("ICON_NO_ENTRY", "⛔");
        icons.put("ICON_OFFICE_BUILDING", "🏢");
        icons.put("ICON_OWL", "\ue052");
        icons.put("ICON_PDF_DOCUMENT", "\ue01f");
        icons.put("ICON_PENCIL", "🖉");
        icons.put("ICON_PHONE", "📞");
        icons.put("ICON_PHONECIRCLE", "\ue055");
        icons.put("ICON_PILL", "💊");
        icons.put("ICON_PINTEREST", "\ue028");
        icons.put("ICON_PIZZA", "🍕");
        icons.put("ICON_PLAY", "▶");
        icons.put("ICON_PLAYGROUND", "\ue050");
        icons.put("ICON_PLUS", "+");
        icons.put("ICON_PRICETAG", "\ue008");
        icons.put("ICON_PRINT", "⎙");
        icons.put("ICON_PROFF", "\ue023");
        icons.put("ICON_REJTA", "\ue020");
        icons.put("ICON_REJTAEMPTY", "\ue021");
        icons.put("ICON_REJTAHALF", "\ue022");
        icons.put("ICON_RESTSTOP", "\ue045");
        icons.put("ICON_ROADWORK", "\ue049");
        icons.put("ICON_ROUNDABOUTLEFT", "\ue036");
        icons.put("ICON_ROUNDABOUTRIGHT", "\ue038");
        icons.put("ICON_ROUNDABOUTSTRAIGHT", "\ue037");
        icons.put("ICON_ROUTING", "\ue672");
        icons.put("ICON_ROWS", "\ue9a1");
        icons.put("ICON_RSS", "\ue029");
        icons.put("ICON_SANDWICH", "\ue03a");
        icons.put("ICON_SCISSORS", "✄");
        icons.put("ICON_SEARCH", "🔍");
        icons.put("ICON_SHARE", "\uf601");
        icons.put("ICON_SKIHIKING", "\ue00c");
        icons.put("ICON_SKYPE", "\ue02c");
        icons.put("ICON_SLEEPING_ACCOMODATION", "🛌");
        icons.put("ICON_SLIPROADLEFT", "\ue034");
        icons.put("ICON_SLIPROADRIGHT", "\ue035");
        icons.put("ICON_SNOWMOBILE", "\ue00a");
        icons.put("ICON_SOCCER_BALL", "⚽");
        icons.put("ICON_SOFTICECREAM", "🍦");
        icons.put("ICON_SPEEDCAMERA", "\ue042");
        icons.put("ICON_SUBWAY", "🚇");
        icons.put("ICON_SUBWAYSTATION", "\ue053");
        icons.put("ICON_SWITCHLEFTRIGHT", "\ue005");
        icons.put("ICON_SWITCHUPDOWN", "\ue006");
        icons.put("ICON_TAXI", "🚖");
        icons.put("ICON_THAI_BOWL", "\ue019");
        icons.put("ICON_TOILETPAPERROLL", "\ue018");
        icons.put("ICON_TOLLROAD", "\ue043");
        icons.put("ICON_TOOTH", "\ue013");
        icons.put("ICON_TRAFFICWARNING", "\ue044");
        icons.put("ICON_TRAIN", "🚆");
        icons.put("ICON_TRAM", "🚊");
        icons.put("ICON_TRASHCAN", "🗑");
        icons.put("ICON_TULIP", "🌷");
        icons.put("ICON_TURNLEFT", "\ue030");
        icons.put("ICON_TURNRIGHT", "\ue031");
        icons.put("ICON_TWITTER", "\ue026");
        icons.put("ICON_TWO_CARS", "\ue061");
        icons.put("ICON_UPLOAD", "\ueb41");
        icons.put("ICON_USER", "👤");
        icons.put("ICON_USERS", "👥");
        icons.put("ICON_WALKING", "🚶");
        icons.put("ICON_WEBSHOP", "\uea31");
        icons.put("ICON_WINDTURBINE", "\ue054");
        icons.put("ICON_WINEGLASS", "🍷");
        icons.put("ICON_YOUTUBE", "\ue02a");
        icons.put("ICON_YOUTUBEPLAY", "\ue02b");
    }

    /**
     * Returns the glyph stored for the key, or null when the key is absent, since HashMap lookup
     * is exact. This includes a null key or a key with different letter case. Callers that build
     * keys at runtime must handle the null.
     */
    public static String getIcon(String key) {
        return icons.get(key);
    }
}
