/*
 * Holds 42 int identifiers numbered consecutively from 2131361792 to 2131361833, one apart in
 * declaration order, which is also alphabetical by name. As compile-time constants, their values
 * are copied into referencing classes, and those classes must be recompiled if a value here
 * changes.
 */
package app.resources;

public final class IntegerResources {
    /**
     * This range starts at 2131361792, so no value here equals one in BoolResources or
     * ArrayResources.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;

    public static final int abc_config_activityShortDur = 2131361793;

    public static final int app_bar_elevation_anim_duration = 2131361794;

    public static final int app_info_icon = 2131361795;

    public static final int back_icon = 2131361796;

    public static final int bottom_fragment_animation_duration = 2131361797;

    public static final int bottom_sheet_slide_duration = 2131361798;

    public static final int cancel_button_image_alpha = 2131361799;

    public static final int category_cols = 2131361800;

    public static final int category_rows = 2131361801;

    public static final int config_tooltipAnimTime = 2131361802;

    public static final int cpb_default_max_sweep_angle = 2131361803;

    public static final int cpb_default_min_sweep_angle = 2131361804;

    public static final int design_snackbar_text_max_lines = 2131361805;

    public static final int design_tab_indicator_anim_duration_ms = 2131361806;

    public static final int emediate_refresh = 2131361807;

    public static final int google_play_services_version = 2131361808;

    public static final int hide_password_duration = 2131361809;

    public static final int intro_anim_delay = 2131361810;

    public static final int launcher_animation_duration = 2131361811;

    public static final int map_show_zoom = 2131361812;

    public static final int map_tile_size = 2131361813;

    /**
     * Despite the name, this field and the other latitude and longitude fields hold the large
     * consecutive numbers shown, not coordinate values.
     */
    public static final int maximum_latitude = 2131361814;

    public static final int maximum_longitude = 2131361815;

    public static final int medium_anim_duration = 2131361816;

    public static final int minimum_latitude = 2131361817;

    public static final int minimum_longitude = 2131361818;

    public static final int mtrl_btn_anim_delay_ms = 2131361819;

    public static final int mtrl_btn_anim_duration_ms = 2131361820;

    public static final int mtrl_chip_anim_duration = 2131361821;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361822;

    public static final int search_field_animation_duration = 2131361823;

    public static final int search_service_page_size = 2131361824;

    public static final int shadow_offset = 2131361825;

    public static final int shadow_radius = 2131361826;

    public static final int short_anim_duration = 2131361827;

    public static final int show_floating_search_duration = 2131361828;

    public static final int show_password_duration = 2131361829;

    public static final int spb_default_interpolator = 2131361830;

    public static final int spb_default_sections_count = 2131361831;

    public static final int status_bar_notification_info_maxnum = 2131361832;

    /**
     * This is the last and highest value; 2131361833 - 2131361792 = 41, which confirms 42
     * constants with no gaps.
     */
    public static final int ucrop_progress_loading_anim_time = 2131361833;
}
