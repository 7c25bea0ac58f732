/*
 * Named int constants let code refer to each value by name. Every constant is public static final
 * with a literal initializer, so javac copies the value into each class that reads it, and a
 * change here reaches those classes only after they are recompiled. The values are distinct and
 * rise strictly down the file, in the same alphabetical order as the names. The numbering has
 * gaps, so no value can be worked out from its neighbours.
 */
package app.ui.resources;

/**
 * Final with only static members, so it cannot be subclassed and its constants are read through
 * the class name.
 */
public final class ResourceIds {
    /**
     * The abc_ group rises by one from 2131820545 to 2131820552 and then jumps by 11.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    /**
     * The abc_ group resumes at 2131820563 and rises by one up to 2131820571.
     */
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * app_name stands alone, 38 above the last abc_ value (2131820571 + 38 = 2131820609).
     */
    public static final int app_name = 2131820609;
    /**
     * The three consent_ constants take consecutive values, 2131820801 to 2131820803.
     */
    public static final int consent_allow = 2131820801;
    public static final int consent_disallow = 2131820802;
    public static final int consent_understand = 2131820803;
    /**
     * The icon_ group starts at 2131821007 and follows alphabetical order: 161 constants spread
     * over the 162 values up to 2131821168.
     */
    public static final int icon_airplane = 2131821007;
    public static final int icon_alert = 2131821008;
    public static final int icon_alertoutline = 2131821009;
    public static final int icon_area = 2131821010;
    public static final int icon_atm = 2131821011;
    public static final int icon_bike = 2131821012;
    public static final int icon_biking = 2131821013;
    public static final int icon_binoculars = 2131821014;
    public static final int icon_blackcircle = 2131821015;
    public static final int icon_blacklargecircle = 2131821016;
    public static final int icon_branchleft = 2131821017;
    public static final int icon_branchright = 2131821018;
    public static final int icon_bread = 2131821019;
    public static final int icon_briefcase = 2131821020;
    public static final int icon_bus = 2131821021;
    public static final int icon_calendar = 2131821022;
    public static final int icon_camera = 2131821023;
    public static final int icon_can = 2131821024;
    public static final int icon_captainshat = 2131821025;
    public static final int icon_car = 2131821026;
    public static final int icon_cart = 2131821027;
    public static final int icon_chat = 2131821028;
    public static final int icon_checkcircle = 2131821029;
    public static final int icon_clear = 2131821030;
    public static final int icon_clock = 2131821031;
    public static final int icon_closethin = 2131821032;
    public static final int icon_cocktailglass = 2131821033;
    public static final int icon_coffeecup = 2131821034;
    public static final int icon_cog = 2131821035;
    public static final int icon_columns = 2131821036;
    public static final int icon_compose = 2131821037;
    public static final int icon_contract = 2131821038;
    public static final int icon_cottage = 2131821039;
    public static final int icon_crosscountryskiing = 2131821040;
    public static final int icon_crosshair = 2131821041;
    public static final int icon_document = 2131821042;
    public static final int icon_dotdotdot = 2131821043;
    public static final int icon_double_arrow_left = 2131821044;
    public static final int icon_double_arrow_right = 2131821045;
    public static final int icon_downhillskiing = 2131821046;
    public static final int icon_download = 2131821047;
    public static final int icon_dropdown = 2131821048;
    public static final int icon_earth = 2131821049;
    public static final int icon_empty_document = 2131821050;
    public static final int icon_envelope = 2131821051;
    public static final int icon_expand = 2131821052;
    public static final int icon_facebook = 2131821053;
    public static final int icon_facebookf = 2131821054;
    public static final int icon_ferry = 2131821055;
    public static final int icon_filmframes = 2131821056;
    public static final int icon_flickr = 2131821057;
    /**
     * The one gap in the icon_ run is here: icon_flickr is 2131821057 and this is 2131821059, so
     * 2131821058 belongs to no name in this class.
     */
    public static final int icon_fork_and_knife = 2131821059;
    public static final int icon_fork_and_knife_2 = 2131821060;
    public static final int icon_friedegg = 2131821061;
    public static final int icon_friedegg_and_bacon = 2131821062;
    public static final int icon_fuelpump = 2131821063;
    public static final int icon_googleplus = 2131821064;
    public static final int icon_guestharbour = 2131821065;
    public static final int icon_hairdresser = 2131821066;
    public static final int icon_hamburger = 2131821067;
    public static final int icon_heart = 2131821068;
    public static final int icon_help = 2131821069;
    public static final int icon_hospitalsign = 2131821070;
    public static final int icon_hospitalsign_round = 2131821071;
    public static final int icon_hospitalsign_round2 = 2131821072;
    public static final int icon_hotdog = 2131821073;
    public static final int icon_house = 2131821074;
    public static final int icon_house_with_dashed_border = 2131821075;
    public static final int icon_house_with_fence = 2131821076;
    public static final int icon_info = 2131821077;
    public static final int icon_info2 = 2131821078;
    public static final int icon_instagram = 2131821079;
    public static final int icon_key = 2131821080;
    public static final int icon_layers = 2131821081;
    public static final int icon_line = 2131821082;
    /**
     * Consecutive names share consecutive values, which is why a constant inserted between two
     * names would change the order unless it took a value that is free.
     */
    public static final int icon_linkedin = 2131821083;
    public static final int icon_list = 2131821084;
    public static final int icon_location = 2131821085;
    public static final int icon_location2 = 2131821086;
    public static final int icon_locationa = 2131821087;
    public static final int icon_locationb = 2131821088;
    public static final int icon_mailbox = 2131821089;
    public static final int icon_maki_roll = 2131821090;
    public static final int icon_manstanding = 2131821091;
    public static final int icon_measure = 2131821092;
    public static final int icon_minus = 2131821093;
    public static final int icon_more_vertical = 2131821094;
    public static final int icon_natureharbour = 2131821095;
    public static final int icon_navigate = 2131821096;
    public static final int icon_navigatedown = 2131821097;
    public static final int icon_navigateleft = 2131821098;
    public static final int icon_navigateright = 2131821099;
    public static final int icon_navigateup = 2131821100;
    public static final int icon_no_entry = 2131821101;
    public static final int icon_notes = 2131821102;
    public static final int icon_office_building = 2131821103;
    public static final int icon_owl = 2131821104;
    public static final int icon_pdf_document = 2131821105;
    public static final int icon_pencil = 2131821106;
    public static final int icon_phone = 2131821107;
    public static final int icon_phonecircle = 2131821108;
    public static final int icon_pill = 2131821109;
    public static final int icon_pinterest = 2131821110;
    public static final int icon_pizza = 2131821111;
    public static final int icon_play = 2131821112;
    public static final int icon_playground = 2131821113;
    public static final int icon_plus = 2131821114;
    public static final int icon_pricetag = 2131821115;
    public static final int icon_print = 2131821116;
    public static final int icon_proff = 2131821117;
    public static final int icon_rejta = 2131821118;
    public static final int icon_rejtaempty = 2131821119;
    public static final int icon_rejtahalf = 2131821120;
    public static final int icon_reststop = 2131821121;
    public static final int icon_roadwork = 2131821122;
    public static final int icon_roundaboutleft = 2131821123;
    public static final int icon_roundaboutright = 2131821124;
    public static final int icon_roundaboutstraight = 2131821125;
    public static final int icon_routing = 2131821126;
    public static final int icon_rows = 2131821127;
    public static final int icon_rss = 2131821128;
    public static final int icon_sandwich = 2131821129;
    public static final int icon_scissors = 2131821130;
    public static final int icon_search = 2131821131;
    public static final int icon_share = 2131821132;
    public static final int icon_skihiking = 2131821133;
    public static final int icon_skype = 2131821134;
    public static final int icon_sleeping_accomodation = 2131821135;
    public static final int icon_sliproadleft = 2131821136;
    public static final int icon_sliproadright = 2131821137;
    public static final int icon_snowmobile = 2131821138;
    public static final int icon_soccer_ball = 2131821139;
    public static final int icon_softicecream = 2131821140;
    public static final int icon_speedcamera = 2131821141;
    public static final int icon_subway = 2131821142;
    public static final int icon_subwaystation = 2131821143;
    public static final int icon_switchleftright = 2131821144;
    public static final int icon_switchupdown = 2131821145;
    public static final int icon_taxi = 2131821146;
    public static final int icon_thai_bowl = 2131821147;
    public static final int icon_toiletpaperroll = 2131821148;
    public static final int icon_tollroad = 2131821149;
    public static final int icon_tooth = 2131821150;
    public static final int icon_trafficwarning = 2131821151;
    public static final int icon_train = 2131821152;
    public static final int icon_tram = 2131821153;
    public static final int icon_trashcan = 2131821154;
    public static final int icon_tulip = 2131821155;
    public static final int icon_turnleft = 2131821156;
    public static final int icon_turnright = 2131821157;
    public static final int icon_twitter = 2131821158;
    public static final int icon_two_cars = 2131821159;
    public static final int icon_upload = 2131821160;
    public static final int icon_user = 2131821161;
    public static final int icon_users = 2131821162;
    public static final int icon_walking = 2131821163;
    public static final int icon_webshop = 2131821164;
    public static final int icon_windturbine = 2131821165;
    public static final int icon_wineglass = 2131821166;
    public static final int icon_youtube = 2131821167;
    public static final int icon_youtubeplay = 2131821168;
    /**
     * map_layer_panel_header is 2131821240, and the next constant is 2131821242, so 2131821241 is
     * skipped.
     */
    public static final int map_layer_panel_header = 2131821240;
    /**
     * map_type and its four map_type_ variants hold consecutive values, 2131821242 to 2131821246.
     */
    public static final int map_type = 2131821242;
    public static final int map_type_aerial = 2131821243;
    public static final int map_type_hybrid = 2131821244;
    public static final int map_type_nautical = 2131821245;
    public static final int map_type_normal = 2131821246;
    /**
     * The permission_guide_ values are 2131821363, 2131821366 and 2131821367, which leaves two
     * unused values after the first.
     */
    public static final int permission_guide_dont_show_again = 2131821363;
    public static final int permission_guide_next = 2131821366;
    public static final int permission_guide_skip = 2131821367;
    public static final int search_menu_title = 2131821502;
    public static final int status_bar_notification_info_overflow = 2131821560;
    /**
     * widget_got_it holds the largest value in the class.
     */
    public static final int widget_got_it = 2131821636;
}
