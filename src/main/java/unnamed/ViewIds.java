/*
 * Holds named int identifiers as public static final constants, with no behaviour. As compile-time
 * constants, their values are copied into each class that reads them when that class is compiled.
 * A changed value here takes effect in those classes only after they are rebuilt.
 */
package unnamed;

/**
 * Declared final with only static fields, so code reads them as ViewIds.name and never needs an
 * instance.
 */
public final class ViewIds {
  /**
   * Values strictly ascend in declaration order, and every value is distinct, so each name maps to
   * exactly one id.
   */
  public static final int action0 = 2131296260;
  public static final int action_bar = 2131296261;
  public static final int action_bar_activity_content = 2131296262;
  public static final int action_bar_container = 2131296263;
  public static final int action_bar_root = 2131296264;
  public static final int action_bar_spinner = 2131296265;
  public static final int action_bar_subtitle = 2131296266;
  public static final int action_bar_title = 2131296267;
  /**
   * Values are not consecutive; action_bar_title is 2131296267 and this is 2131296270, a gap of 3.
   * No id can be worked out from a neighbour by offset.
   */
  public static final int action_container = 2131296270;
  public static final int action_context_bar = 2131296271;
  public static final int action_divider = 2131296272;
  public static final int action_image = 2131296273;
  public static final int action_menu_divider = 2131296274;
  public static final int action_menu_presenter = 2131296275;
  public static final int action_mode_bar = 2131296276;
  public static final int action_mode_bar_stub = 2131296277;
  public static final int action_mode_close_button = 2131296278;
  public static final int action_text = 2131296280;
  public static final int actions = 2131296282;
  public static final int activity_chooser_view_content = 2131296285;
  public static final int add = 2131296287;
  public static final int alertTitle = 2131296290;
  public static final int all = 2131296293;
  public static final int always = 2131296294;
  public static final int auto = 2131296305;
  public static final int beginning = 2131296311;
  public static final int bottom = 2131296349;
  public static final int buttonPanel = 2131296351;
  public static final int cancel_action = 2131296366;
  public static final int center = 2131296369;
  public static final int center_horizontal = 2131296370;
  public static final int center_vertical = 2131296371;
  public static final int checkbox = 2131296373;
  public static final int chronometer = 2131296374;
  public static final int clip_horizontal = 2131296384;
  public static final int clip_vertical = 2131296385;
  public static final int collapseActionView = 2131296387;
  public static final int contentPanel = 2131296455;
  public static final int custom = 2131296459;
  public static final int customPanel = 2131296460;
  public static final int decor_content_parent = 2131296469;
  public static final int default_activity_button = 2131296471;
  public static final int design_bottom_sheet = 2131296478;
  public static final int design_menu_item_action_area = 2131296479;
  public static final int design_menu_item_action_area_stub = 2131296480;
  public static final int design_menu_item_text = 2131296481;
  public static final int design_navigation_view = 2131296482;
  public static final int disableHome = 2131296490;
  public static final int edit_query = 2131296498;
  public static final int end = 2131296505;
  public static final int end_padder = 2131296506;
  public static final int enterAlways = 2131296507;
  public static final int enterAlwaysCollapsed = 2131296508;
  public static final int exitUntilCollapsed = 2131296510;
  public static final int expand_activities_button = 2131296511;
  public static final int expanded_menu = 2131296513;
  public static final int fill = 2131296519;
  public static final int fill_horizontal = 2131296520;
  public static final int fill_vertical = 2131296521;
  public static final int fixed = 2131296531;
  /**
   * The step from fixed to home is 283, the widest between neighbours here.
   */
  public static final int home = 2131296814;
  public static final int homeAsUp = 2131296815;
  public static final int icon = 2131296818;
  public static final int icon_group = 2131296819;
  public static final int ifRoom = 2131296821;
  public static final int image = 2131296822;
  public static final int info = 2131296830;
  public static final int item_touch_helper_previous_elevation = 2131296835;
  public static final int largeLabel = 2131296837;
  public static final int left = 2131296839;
  public static final int line1 = 2131296842;
  public static final int line3 = 2131296843;
  public static final int listMode = 2131296850;
  public static final int list_item = 2131296937;
  public static final int masked = 2131297026;
  public static final int media_actions = 2131297037;
  public static final int middle = 2131297041;
  public static final int mini = 2131297042;
  public static final int multiply = 2131297046;
  public static final int navigation_header_container = 2131297047;
  public static final int never = 2131297049;
  public static final int none = 2131297050;
  public static final int normal = 2131297051;
  public static final int notification_background = 2131297052;
  public static final int notification_main_column = 2131297053;
  public static final int notification_main_column_container = 2131297054;
  public static final int parallax = 2131297073;
  public static final int parentPanel = 2131297075;
  public static final int pin = 2131297087;
  public static final int progress_circular = 2131297100;
  public static final int progress_horizontal = 2131297101;
  public static final int radio = 2131297106;
  public static final int right = 2131297130;
  public static final int right_icon = 2131297131;
  public static final int right_side = 2131297132;
  public static final int screen = 2131297140;
  public static final int scroll = 2131297142;
  public static final int scrollIndicatorDown = 2131297143;
  public static final int scrollIndicatorUp = 2131297144;
  public static final int scrollView = 2131297145;
  public static final int scrollable = 2131297147;
  public static final int search_badge = 2131297151;
  public static final int search_bar = 2131297152;
  public static final int search_button = 2131297155;
  public static final int search_close_btn = 2131297156;
  public static final int search_edit_frame = 2131297157;
  public static final int search_go_btn = 2131297158;
  public static final int search_mag_icon = 2131297159;
  public static final int search_plate = 2131297160;
  public static final int search_src_text = 2131297161;
  public static final int search_voice_btn = 2131297163;
  public static final int select_dialog_listview = 2131297165;
  public static final int shortcut = 2131297171;
  public static final int showCustom = 2131297172;
  public static final int showHome = 2131297173;
  public static final int showTitle = 2131297174;
  public static final int smallLabel = 2131297180;
  public static final int snackbar_action = 2131297181;
  public static final int snackbar_text = 2131297182;
  public static final int snap = 2131297183;
  public static final int spacer = 2131297188;
  public static final int split_action_bar = 2131297190;
  public static final int src_atop = 2131297193;
  public static final int src_in = 2131297194;
  public static final int src_over = 2131297195;
  public static final int start = 2131297197;
  public static final int status_bar_latest_event_content = 2131297202;
  public static final int submenuarrow = 2131297206;
  public static final int submit_area = 2131297207;
  public static final int tabMode = 2131297209;
  public static final int text = 2131297219;
  public static final int text2 = 2131297220;
  public static final int textSpacerNoButtons = 2131297221;
  public static final int textSpacerNoTitle = 2131297222;
  public static final int text_input_password_toggle = 2131297227;
  public static final int textinput_counter = 2131297254;
  public static final int textinput_error = 2131297255;
  public static final int time = 2131297276;
  public static final int title = 2131297281;
  public static final int titleDividerNoCustom = 2131297282;
  public static final int title_template = 2131297284;
  public static final int top = 2131297293;
  public static final int topPanel = 2131297294;
  public static final int touch_outside = 2131297300;
  public static final int transition_current_scene = 2131297301;
  public static final int transition_scene_layoutid_cache = 2131297302;
  public static final int up = 2131297306;
  public static final int useLogo = 2131297307;
  public static final int view_offset_helper = 2131297331;
  public static final int visible = 2131297340;
  public static final int withText = 2131297345;
  public static final int wrap_content = 2131297352;
}
