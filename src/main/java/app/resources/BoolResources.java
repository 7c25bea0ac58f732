/*
 * Holds 52 int identifiers with consecutive values, each one more than the one before, from
 * 2131034112 to 2131034163. These public static final int fields are set to literals, so they are
 * compile-time constants and the Java compiler copies their values into every class that reads
 * them. A changed value here takes effect in those classes only after they are recompiled.
 */
package app.resources;

public final class BoolResources {
    /**
     * This constant and the next two have the same names and values as three constants in
     * ThemeResources, so either class gives the same identifier for them.
     */
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_allow_stacked_button_bar = 2131034113;

    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    /**
     * The constants from here up to isTablet have no counterpart in ThemeResources.
     */
    public static final int ad_mob_enabled = 2131034115;

    public static final int app_settings_admob_ads_enabled = 2131034116;

    public static final int app_settings_map_type_selection_enabled = 2131034117;

    public static final int app_settings_proposition_events_enabled = 2131034118;

    public static final int app_settings_proposition_tips_enabled = 2131034119;

    public static final int app_settings_public_transportation_route_enabled = 2131034120;

    public static final int config_materialPreferenceIconSpaceReserved = 2131034121;

    public static final int drop_pin_enabled = 2131034122;

    public static final int enable_system_alarm_service_default = 2131034123;

    public static final int enable_system_foreground_service_default = 2131034124;

    public static final int enable_system_job_service_default = 2131034125;

    public static final int selvimex_route_settings_enabled = 2131034126;

    /**
     * ThemeResources also uses 2131034127 for isTablet, jumping there directly from 2131034114, so
     * both classes give the same identifier for this name.
     */
    public static final int isTablet = 2131034127;

    /**
     * Values keep rising one step at a time after isTablet; a constant inserted in the middle
     * would mean shifting every later value to keep the run unbroken.
     */
    public static final int is_auto_search_enabled = 2131034128;

    public static final int is_debug = 2131034129;

    public static final int is_prod = 2131034130;

    public static final int is_rtl = 2131034131;

    public static final int map_layer_panel_show_header = 2131034132;

    public static final int mtrl_btn_textappearance_all_caps = 2131034133;

    public static final int ndrive_navigation_enabled = 2131034134;

    public static final int need_to_show_number_lookup_dialog = 2131034135;

    public static final int no_results_help_enabled = 2131034136;

    public static final int number_lookup_postcall_screens_enabled = 2131034137;

    public static final int organization_and_customer_icons_enabled = 2131034138;

    public static final int partnerads_interflora_enabled = 2131034139;

    public static final int partnerads_onedotcom_enabled = 2131034140;

    public static final int person_birthday_and_age_enabled = 2131034141;

    public static final int poi_detail_streetview_enabled = 2131034142;

    public static final int routesearch_settings_bike_transport_enabled = 2131034143;

    public static final int routesearch_settings_public_transport_enabled = 2131034144;

    public static final int search_settings_autosearch_enabled = 2131034145;

    public static final int should_use_default_category_labels_and_values_for_other_languages = 2131034146;

    public static final int spb_default_mirror_mode = 2131034147;

    public static final int spb_default_progressiveStart_activated = 2131034148;

    public static final int spb_default_reversed = 2131034149;

    public static final int stat_map_aerial_enabled = 2131034150;

    public static final int street_view_enabled = 2131034151;

    public static final int third_party_providers_settings_show_aerial_map_provider = 2131034152;

    public static final int third_party_providers_settings_show_entypo_pictograms_provider = 2131034153;

    public static final int third_party_providers_settings_show_font_provider = 2131034154;

    public static final int third_party_providers_settings_show_image_provider = 2131034155;

    public static final int third_party_providers_settings_show_live_traffic_provider = 2131034156;

    public static final int third_party_providers_settings_show_map_data_provider = 2131034157;

    public static final int third_party_providers_settings_show_map_engine_provider = 2131034158;

    public static final int third_party_providers_settings_show_nautical_map_provider = 2131034159;

    public static final int third_party_providers_settings_show_review_provider = 2131034160;

    public static final int third_party_providers_settings_show_streetview_provider = 2131034161;

    public static final int use_bought_district = 2131034162;

    /**
     * This is the last and highest value, 2131034163, which is 51 above the first; a constant
     * appended in sequence would take 2131034164.
     */
    public static final int workmanager_test_configuration = 2131034163;
}
