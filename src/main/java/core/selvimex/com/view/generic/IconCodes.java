/*
 * Maps fixed string keys to short Unicode text values, which getIcon looks up by exact key. A
 * static initializer fills one shared HashMap once, when the class is first initialized. After
 * that, getIcon only reads it. No code in the class adds or removes entries later, so the map
 * holds exactly the pairs listed in the static block.
 */
package core.selvimex.com.view.generic;

import java.util.HashMap;

/**
 * Has no instance fields or instance methods, so every lookup goes through the static getIcon.
 */
public class IconCodes {

    /**
     * Filled only by the static block below, which runs during class initialization, before any
     * getIcon call can read the map. Keys are exact, case-sensitive strings, and each one starts
     * with ICON_.
     */
    private static HashMap<String, String> ICONS = new HashMap<String, String>();

    static {
        // Each put stores one key and its text. A key put twice would keep only the later value,
        // because HashMap.put replaces it. The order of the puts here has no effect on lookup.
        ICONS.put("ICON_AIRPLANE", "\u2708");
        ICONS.put("ICON_ALERT", "\u26A0");
        ICONS.put("ICON_ALERTOUTLINE", "\uE009");
        ICONS.put("ICON_AREA", "\uE010");
        // A pair of escapes like this one is a UTF-16 surrogate pair: two chars that form one code
        // point above U+FFFF. The stored String therefore has length() 2 but codePointCount 1, so
        // code that measures or slices by char sees two units.
        ICONS.put("ICON_ATM", "\uD83C\uDFE7");
        ICONS.put("ICON_BIKE", "\uD83D\uDEB2");
        ICONS.put("ICON_BIKING", "\uD83D\uDEB4");
        ICONS.put("ICON_BINOCULARS", "\uE058");
        ICONS.put("ICON_BLACKCIRCLE", "\u25CF");
        ICONS.put("ICON_BLACKLARGECIRCLE", "\u2B24");
        ICONS.put("ICON_BRANCHLEFT", "\uE032");
        ICONS.put("ICON_BRANCHRIGHT", "\uE033");
        ICONS.put("ICON_BREAD", "\uD83C\uDF5E");
        ICONS.put("ICON_BRIEFCASE", "\uD83D\uDCBC");
        ICONS.put("ICON_BUS", "\uD83D\uDE8D");
        ICONS.put("ICON_CALENDAR", "\uD83D\uDCC5");
        ICONS.put("ICON_CAMERA", "\uD83D\uDCF7");
        ICONS.put("ICON_CAN", "\uE039");
        ICONS.put("ICON_CAPTAINSHAT", "\uE060");
        ICONS.put("ICON_CAR", "\uD83D\uDE98");
        ICONS.put("ICON_CART", "\uE500");
        ICONS.put("ICON_CHAT", "\uD83D\uDCAC");
        ICONS.put("ICON_CHECKCIRCLE", "\uE002");
        ICONS.put("ICON_CLEAR", "\u2421");
        ICONS.put("ICON_CLOCK", "\u23F2");
        ICONS.put("ICON_CLOSETHIN", "\uE003");
        ICONS.put("ICON_COCKTAILGLASS", "\uD83C\uDF78");
        ICONS.put("ICON_COFFEECUP", "\u2615");
        ICONS.put("ICON_COG", "\u2699");
        ICONS.put("ICON_COLUMNS", "\uE9A2");
        ICONS.put("ICON_COMPOSE", "\uE048");
        ICONS.put("ICON_CONTRACT", "\uEE01");
        ICONS.put("ICON_COTTAGE", "\uE00D");
        ICONS.put("ICON_CROSSCOUNTRYSKIING", "\uE00B");
        ICONS.put("ICON_CROSSHAIR", "\u2316");
        ICONS.put("ICON_DOCUMENT", "\uD83D\uDDCE");
        ICONS.put("ICON_DOTDOTDOT", "\uE004");
        ICONS.put("ICON_DOUBLE_ARROW_LEFT", "\uE047");
        ICONS.put("ICON_DOUBLE_ARROW_RIGHT", "\uE046");
        ICONS.put("ICON_DOWNHILLSKIING", "\u26F7");
        ICONS.put("ICON_DOWNLOAD", "\uEB01");
        ICONS.put("ICON_DROPDOWN", "\u25BE");
        ICONS.put("ICON_EARTH", "\uD83C\uDF0D");
        ICONS.put("ICON_EMPTY_DOCUMENT", "\uD83D\uDDCB");
        ICONS.put("ICON_ENVELOPE", "\u2709");
        ICONS.put("ICON_EXPAND", "\u2922");
        ICONS.put("ICON_FACEBOOK", "\uE024");
        ICONS.put("ICON_FACEBOOKF", "\uE025");
        ICONS.put("ICON_FERRY", "\u26F4");
        ICONS.put("ICON_FILMFRAMES", "\uD83C\uDF9E");
        ICONS.put("ICON_FLICKR", "\uE02E");
        ICONS.put("ICON_FORK_AND_KNIFE", "\uD83C\uDF74");
        ICONS.put("ICON_FORK_AND_KNIFE_2", "\uE014");
        ICONS.put("ICON_FRIEDEGG", "\uE016");
        ICONS.put("ICON_FRIEDEGG_AND_BACON", "\uE017");
        ICONS.put("ICON_FUELPUMP", "\u26FD");
        ICONS.put("ICON_GOOGLEPLUS", "\uE02F");
        ICONS.put("ICON_GUESTHARBOUR", "\uE040");
        ICONS.put("ICON_HAIRDRESSER", "\uE012");
        ICONS.put("ICON_HAMBURGER", "\uD83C\uDF54");
        ICONS.put("ICON_HEART", "\u2665");
        ICONS.put("ICON_HELP", "\u2753");
        ICONS.put("ICON_HOSPITALSIGN", "\uE01A");
        ICONS.put("ICON_HOSPITALSIGN_ROUND", "\uE01B");
        ICONS.put("ICON_HOSPITALSIGN_ROUND2", "\uE01C");
        ICONS.put("ICON_HOTDOG", "\uD83C\uDF2D");
        ICONS.put("ICON_HOUSE", "\u2302");
        ICONS.put("ICON_HOUSE_WITH_DASHED_BORDER", "\uE01D");
        ICONS.put("ICON_HOUSE_WITH_FENCE", "\uE01E");
        ICONS.put("ICON_INFO", "\u2139");
        ICONS.put("ICON_INFO2", "\uE051");
        ICONS.put("ICON_INSTAGRAM", "\uE027");
        ICONS.put("ICON_KEY", "\uD83D\uDD11");
        ICONS.put("ICON_LAYERS", "\uE007");
        ICONS.put("ICON_LINE", "\uE011");
        ICONS.put("ICON_LINKEDIN", "\uE02D");
        ICONS.put("ICON_LIST", "\uED50");
        ICONS.put("ICON_LOCATION", "\uD83D\uDCCC");
        ICONS.put("ICON_LOCATION2", "\uD83D\uDCCD");
        ICONS.put("ICON_LOCATIONA", "\uE000");
        ICONS.put("ICON_LOCATIONB", "\uE001");
        ICONS.put("ICON_MAILBOX", "\uD83D\uDCEE");
        ICONS.put("ICON_MAKI_ROLL", "\uE015");
        ICONS.put("ICON_MANSTANDING", "\uD83D\uDEB9");
        ICONS.put("ICON_MEASURE", "\uD83D\uDCCF");
        // ICON_MINUS and, further down, ICON_PLUS map to plain ASCII characters rather than
        // escapes, each stored as a one-char string.
        ICONS.put("ICON_MINUS", "-");
        ICONS.put("ICON_MORE_VERTICAL", "\uE056");
        ICONS.put("ICON_NATUREHARBOUR", "\uE041");
        ICONS.put("ICON_NAVIGATE", "\uE670");
        ICONS.put("ICON_NAVIGATEDOWN", "\uF501");
        ICONS.put("ICON_NAVIGATELEFT", "\u25C5");
        ICONS.put("ICON_NAVIGATERIGHT", "\u25BB");
        ICONS.put("ICON_NAVIGATEUP", "\uF500");
        ICONS.put("ICON_NOTES", "\uD83C\uDF9D");
        ICONS.put("ICON_NO_ENTRY", "\u26D4");
        ICONS.put("ICON_OFFICE_BUILDING", "\uD83C\uDFE2");
        ICONS.put("ICON_OWL", "\uE052");
        ICONS.put("ICON_PDF_DOCUMENT", "\uE01F");
        ICONS.put("ICON_PENCIL", "\uD83D\uDD89");
        ICONS.put("ICON_PHONE", "\uD83D\uDCDE");
        ICONS.put("ICON_PHONECIRCLE", "\uE055");
        ICONS.put("ICON_PILL", "\uD83D\uDC8A");
        ICONS.put("ICON_PINTEREST", "\uE028");
        ICONS.put("ICON_PIZZA", "\uD83C\uDF55");
        ICONS.put("ICON_PLAY", "\u25B6");
        ICONS.put("ICON_PLAYGROUND", "\uE050");
        ICONS.put("ICON_PLUS", "+");
        ICONS.put("ICON_PRICETAG", "\uE008");
        ICONS.put("ICON_PRINT", "\u2399");
        ICONS.put("ICON_PROFF", "\uE023");
        ICONS.put("ICON_REJTA", "\uE020");
        ICONS.put("ICON_REJTAEMPTY", "\uE021");
        ICONS.put("ICON_REJTAHALF", "\uE022");
        ICONS.put("ICON_RESTSTOP", "\uE045");
        ICONS.put("ICON_ROADWORK", "\uE049");
        ICONS.put("ICON_ROUNDABOUTLEFT", "\uE036");
        ICONS.put("ICON_ROUNDABOUTRIGHT", "\uE038");
        ICONS.put("ICON_ROUNDABOUTSTRAIGHT", "\uE037");
        ICONS.put("ICON_ROUTING", "\uE672");
        ICONS.put("ICON_ROWS", "\uE9A1");
        ICONS.put("ICON_RSS", "\uE029");
        ICONS.put("ICON_SANDWICH", "\uE03A");
        ICONS.put("ICON_SCISSORS", "\u2704");
        ICONS.put("ICON_SEARCH", "\uD83D\uDD0D");
        ICONS.put("ICON_SHARE", "\uF601");
        ICONS.put("ICON_SKIHIKING", "\uE00C");
        ICONS.put("ICON_SKYPE", "\uE02C");
        ICONS.put("ICON_SLEEPING_ACCOMODATION", "\uD83D\uDECC");
        ICONS.put("ICON_SLIPROADLEFT", "\uE034");
        ICONS.put("ICON_SLIPROADRIGHT", "\uE035");
        ICONS.put("ICON_SNOWMOBILE", "\uE00A");
        ICONS.put("ICON_SOCCER_BALL", "\u26BD");
        ICONS.put("ICON_SOFTICECREAM", "\uD83C\uDF66");
        ICONS.put("ICON_SPEEDCAMERA", "\uE042");
        ICONS.put("ICON_SUBWAY", "\uD83D\uDE87");
        ICONS.put("ICON_SUBWAYSTATION", "\uE053");
        ICONS.put("ICON_SWITCHLEFTRIGHT", "\uE005");
        ICONS.put("ICON_SWITCHUPDOWN", "\uE006");
        ICONS.put("ICON_TAXI", "\uD83D\uDE96");
        ICONS.put("ICON_THAI_BOWL", "\uE019");
        ICONS.put("ICON_TOILETPAPERROLL", "\uE018");
        ICONS.put("ICON_TOLLROAD", "\uE043");
        ICONS.put("ICON_TOOTH", "\uE013");
        ICONS.put("ICON_TRAFFICWARNING", "\uE044");
        ICONS.put("ICON_TRAIN", "\uD83D\uDE86");
        ICONS.put("ICON_TRAM", "\uD83D\uDE8A");
        ICONS.put("ICON_TRASHCAN", "\uD83D\uDDD1");
        ICONS.put("ICON_TULIP", "\uD83C\uDF37");
        ICONS.put("ICON_TURNLEFT", "\uE030");
        ICONS.put("ICON_TURNRIGHT", "\uE031");
        ICONS.put("ICON_TWITTER", "\uE026");
        ICONS.put("ICON_TWO_CARS", "\uE061");
        ICONS.put("ICON_UPLOAD", "\uEB41");
        ICONS.put("ICON_USER", "\uD83D\uDC64");
        ICONS.put("ICON_USERS", "\uD83D\uDC65");
        ICONS.put("ICON_WALKING", "\uD83D\uDEB6");
        ICONS.put("ICON_WEBSHOP", "\uEA31");
        ICONS.put("ICON_WINDTURBINE", "\uE054");
        ICONS.put("ICON_WINEGLASS", "\uD83C\uDF77");
        ICONS.put("ICON_YOUTUBE", "\uE02A");
        ICONS.put("ICON_YOUTUBEPLAY", "\uE02B");
    }

    /**
     * Returns the text stored for key, or null when the key is absent. That covers a null key, a
     * typo, or a case mismatch such as "icon_plus", because HashMap.get yields null for any key
     * not put above. The null is passed straight back to the caller.
     */
    public static String getIcon(String key) {
        return ICONS.get(key);
    }
}
