/*
 * Integer resource IDs that Android code passes to lookups such as Resources.getInteger to read
 * configured numbers like durations, line limits and grid column counts.
 */
package nz.co.garlerex.android.movie.abc;

/**
 * Each field holds a distinct ID, not the integer value itself; the value comes from the resource
 * lookup.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0a0000;
    public static final int abc_config_activityShortDur = 0x7f0a0001;
    public static final int app_bar_elevation_anim_duration = 0x7f0a0002;
    public static final int bottom_sheet_slide_duration = 0x7f0a0003;
    public static final int cancel_button_image_alpha = 0x7f0a0004;
    public static final int design_snackbar_text_max_lines = 0x7f0a0005;
    public static final int google_play_services_version = 0x7f0a0006;
    public static final int hide_password_duration = 0x7f0a0007;
    public static final int max_lines_with_show_more = 0x7f0a0008;
    public static final int max_lines_without_show_more = 0x7f0a0009;
    public static final int num_columns_concession_grid = 0x7f0a000a;
    public static final int show_password_duration = 0x7f0a000b;
    public static final int status_bar_notification_info_maxnum = 0x7f0a000c;
}
