/*
 * Integer constants, each public, static and final and looked up by name. Their values rise in
 * declaration order, with gaps between some neighbours. Apart from one field, all are compile-time
 * constants, so classes that read them hold a copy of the number rather than a reference to this
 * field.
 */
package unnamed;

/**
 * The class is final and has no instance members, so it serves only as a holder for these values.
 */
public final class ResourceIds3 {
    /**
     * These first values form one consecutive run, each one more than the last, up to
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131689474;
    public static final int abc_action_bar_home_description_format = 2131689475;
    public static final int abc_action_bar_home_subtitle_description_format = 2131689476;
    public static final int abc_action_bar_up_description = 2131689477;
    public static final int abc_action_menu_overflow_description = 2131689478;
    public static final int abc_action_mode_done = 2131689479;
    public static final int abc_activity_chooser_view_see_all = 2131689480;
    public static final int abc_activitychooserview_choose_application = 2131689481;
    public static final int abc_capital_off = 2131689482;
    public static final int abc_capital_on = 2131689483;
    public static final int abc_font_family_body_1_material = 2131689484;
    public static final int abc_font_family_body_2_material = 2131689485;
    public static final int abc_font_family_button_material = 2131689486;
    public static final int abc_font_family_caption_material = 2131689487;
    public static final int abc_font_family_display_1_material = 2131689488;
    public static final int abc_font_family_display_2_material = 2131689489;
    public static final int abc_font_family_display_3_material = 2131689490;
    public static final int abc_font_family_display_4_material = 2131689491;
    public static final int abc_font_family_headline_material = 2131689492;
    public static final int abc_font_family_menu_material = 2131689493;
    public static final int abc_font_family_subhead_material = 2131689494;
    public static final int abc_font_family_title_material = 2131689495;
    public static final int abc_search_hint = 2131689496;
    public static final int abc_searchview_description_clear = 2131689497;
    public static final int abc_searchview_description_query = 2131689498;
    public static final int abc_searchview_description_search = 2131689499;
    public static final int abc_searchview_description_submit = 2131689500;
    public static final int abc_searchview_description_voice = 2131689501;
    public static final int abc_shareactionprovider_share_with = 2131689502;
    public static final int abc_shareactionprovider_share_with_application = 2131689503;
    public static final int abc_toolbar_collapse_description = 2131689504;
    /**
     * From here the values skip ahead, so neighbouring names are no longer consecutive numbers.
     */
    public static final int appbar_scrolling_view_behavior = 2131689526;
    public static final int bottom_sheet_behavior = 2131689577;
    /**
     * This is a blank final, so it is not a compile-time constant. Readers fetch it when the class
     * is initialised, and it cannot be used as a switch case label.
     */
    public static final int character_counter_pattern;
    public static final int password_toggle_content_description = 2131690119;
    public static final int path_password_eye = 2131690120;
    public static final int path_password_eye_mask_strike_through = 2131690121;
    public static final int path_password_eye_mask_visible = 2131690122;
    public static final int path_password_strike_through = 2131690123;
    public static final int search_menu_title = 2131690477;
    public static final int status_bar_notification_info_overflow = 2131690528;

    static {
        // This assignment is the only one the blank final may receive, and it runs once when the
        // class is initialised.
        character_counter_pattern = 2131689604;
    }
}
