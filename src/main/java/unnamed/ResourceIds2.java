/*
 * Holds integer constants named after layouts. Most values are written as literals, while the
 * design_ entries are copied from R.layout when the class is initialised, so those follow whatever
 * the generated R class holds. The literal entries are compile-time constants that the compiler
 * inlines into callers. The blank finals are read at run time instead, and so cannot appear as
 * switch case labels.
 */
package unnamed;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Used through its static fields only; nothing here depends on instance state.
 */
public final class ResourceIds2 {
    /**
     * The compiler copies literal constants like this one into each class that reads them, so a
     * change here reaches other classes only after they are recompiled.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_bar_view_list_nav_layout = 2131427330;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    /**
     * Uses external R.layout.design_bottom_navigation_item
     */
    public static final int design_bottom_navigation_item;
    /**
     * Uses external R.layout.design_bottom_sheet_dialog
     */
    public static final int design_bottom_sheet_dialog;
    /**
     * Uses external R.layout.design_layout_snackbar
     */
    public static final int design_layout_snackbar;
    /**
     * Uses external R.layout.design_layout_snackbar_include
     */
    public static final int design_layout_snackbar_include;
    /**
     * Uses external R.layout.design_layout_tab_icon
     */
    public static final int design_layout_tab_icon;
    /**
     * Uses external R.layout.design_layout_tab_text
     */
    public static final int design_layout_tab_text;
    /**
     * Unlike its design_ neighbours this entry has a literal value, so it needs no assignment in
     * the static block and stays a compile-time constant.
     */
    public static final int design_menu_item_action_area = 2131427422;
    /**
     * Uses external R.layout.design_navigation_item
     */
    public static final int design_navigation_item;
    /**
     * Uses external R.layout.design_navigation_item_header
     */
    public static final int design_navigation_item_header;
    /**
     * Uses external R.layout.design_navigation_item_separator
     */
    public static final int design_navigation_item_separator;
    /**
     * Uses external R.layout.design_navigation_item_subheader
     */
    public static final int design_navigation_item_subheader;
    /**
     * Uses external R.layout.design_navigation_menu
     */
    public static final int design_navigation_menu;
    /**
     * Uses external R.layout.design_navigation_menu_item
     */
    public static final int design_navigation_menu_item;
    /**
     * Uses external R.layout.design_text_input_password_icon
     */
    public static final int design_text_input_password_icon;
    /**
     * The notification_ run is literal-valued too, so these values are fixed in source and do not
     * follow any change to R.
     */
    public static final int notification_action = 2131427618;
    public static final int notification_action_tombstone = 2131427619;
    public static final int notification_media_action = 2131427620;
    public static final int notification_media_cancel_action = 2131427621;
    public static final int notification_template_big_media = 2131427622;
    public static final int notification_template_big_media_custom = 2131427623;
    public static final int notification_template_big_media_narrow = 2131427624;
    public static final int notification_template_big_media_narrow_custom = 2131427625;
    public static final int notification_template_custom_big = 2131427626;
    public static final int notification_template_icon_group = 2131427627;
    public static final int notification_template_lines_media = 2131427628;
    public static final int notification_template_media = 2131427629;
    public static final int notification_template_media_custom = 2131427630;
    public static final int notification_template_part_chronometer = 2131427631;
    public static final int notification_template_part_time = 2131427632;
    public static final int select_dialog_item_material = 2131427642;
    public static final int select_dialog_multichoice_material = 2131427643;
    public static final int select_dialog_singlechoice_material = 2131427644;
    public static final int support_simple_spinner_dropdown_item = 2131427651;

    static {
        // Each blank final declared above must be assigned exactly once in this block or
        // compilation fails. To add another external layout, declare the field without a value and
        // add its assignment here. Reading R.layout ties these values to the R class of the
        // imported package, fixed at class initialisation.
        design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
        design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
        design_layout_snackbar = R.layout.design_layout_snackbar;
        design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
        design_layout_tab_icon = R.layout.design_layout_tab_icon;
        design_layout_tab_text = R.layout.design_layout_tab_text;
        design_navigation_item = R.layout.design_navigation_item;
        design_navigation_item_header = R.layout.design_navigation_item_header;
        design_navigation_item_separator = R.layout.design_navigation_item_separator;
        design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
        design_navigation_menu = R.layout.design_navigation_menu;
        design_navigation_menu_item = R.layout.design_navigation_menu_item;
        // The JVM runs this block before any other class can read these non-constant fields, so
        // callers never see them unset.
        design_text_input_password_icon = R.layout.design_text_input_password_icon;
    }
}
