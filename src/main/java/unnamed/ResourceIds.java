/*
 * Integer resource id constants, all compile-time literals except app_bar_elevation_anim_duration,
 * which the static block assigns.
 */
package unnamed;

/**
 * Integer resource ids used in the application.
 */

@SuppressWarnings("unused")
public final class ResourceIds
{
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    /**
     * As a blank final set in the static initializer, this is not a compile-time constant, so
     * other classes read it at run time instead of inlining the number.
     */
    public static final int app_bar_elevation_anim_duration;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int design_snackbar_text_max_lines = 2131361797;
    public static final int hide_password_duration = 2131361799;
    public static final int show_password_duration = 2131361803;
    public static final int status_bar_notification_info_maxnum = 2131361804;

    static
    {
        app_bar_elevation_anim_duration = 2131361794;
    }
}
