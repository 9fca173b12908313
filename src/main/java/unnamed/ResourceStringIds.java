/*
 * Named int constants, one per string name, grouped by prefix and listed alphabetically with
 * ascending values. Every field except screen is a compile-time constant, which Java copies into
 * each class that reads it, so changing a value here needs those classes recompiled.
 */
package unnamed;

public final class ResourceStringIds
{
  /**
   * The 31 abc_ constants run without gaps from 2131689474 to 2131689504. The next value,
   * app_name, jumps to 2131689524, so ids cannot be derived by counting from a neighbour.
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
  public static final int app_name = 2131689524;
  /**
   * The button_ run skips 2131689584 between button_email and button_get_directions.
   */
  public static final int button_add_contact = 2131689578;
  public static final int button_book_search = 2131689579;
  public static final int button_cancel = 2131689580;
  public static final int button_custom_product_search = 2131689581;
  public static final int button_dial = 2131689582;
  public static final int button_email = 2131689583;
  public static final int button_get_directions = 2131689585;
  public static final int button_mms = 2131689586;
  public static final int button_ok = 2131689587;
  public static final int button_open_browser = 2131689588;
  public static final int button_product_search = 2131689589;
  public static final int button_search_book_contents = 2131689590;
  public static final int button_share_by_email = 2131689591;
  public static final int button_share_by_sms = 2131689592;
  public static final int button_show_map = 2131689593;
  public static final int button_sms = 2131689594;
  public static final int button_web_search = 2131689595;
  public static final int button_wifi = 2131689596;
  /**
   * The six contents_ constants are consecutive, 2131689689 to 2131689694.
   */
  public static final int contents_contact = 2131689689;
  public static final int contents_email = 2131689690;
  public static final int contents_location = 2131689691;
  public static final int contents_phone = 2131689692;
  public static final int contents_sms = 2131689693;
  public static final int contents_text = 2131689694;
  public static final int jdeferred = 2131689870;
  /**
   * The menu_ values are not consecutive: 2131690040, then 2131690045 and 2131690046, then
   * 2131690066 and 2131690067.
   */
  public static final int menu_about = 2131690040;
  public static final int menu_encode_mecard = 2131690045;
  public static final int menu_encode_vcard = 2131690046;
  public static final int menu_settings = 2131690066;
  public static final int menu_share = 2131690067;
  /**
   * The five msg_ constants are consecutive, 2131690087 to 2131690091.
   */
  public static final int msg_default_mms_subject = 2131690087;
  public static final int msg_encode_contents_failed = 2131690088;
  public static final int msg_intent_failed = 2131690089;
  public static final int msg_share_subject_line = 2131690090;
  public static final int msg_unmount_usb = 2131690091;
  public static final int ok = 2131690101;
  /**
   * The ten result_ constants are consecutive, 2131690460 to 2131690469.
   */
  public static final int result_address_book = 2131690460;
  public static final int result_email_address = 2131690461;
  public static final int result_geo = 2131690462;
  public static final int result_isbn = 2131690463;
  public static final int result_product = 2131690464;
  public static final int result_sms = 2131690465;
  public static final int result_tel = 2131690466;
  public static final int result_text = 2131690467;
  public static final int result_uri = 2131690468;
  public static final int result_wifi = 2131690469;
  /**
   * screen is a blank final filled in by the static initializer, so it is not a constant
   * expression. It cannot serve as a switch case label. Other classes read it at run time after
   * this class initializes instead of inlining it.
   */
  public static final int screen;
  public static final int search_menu_title = 2131690477;
  public static final int status_bar_notification_info_overflow = 2131690528;
  public static final int wifi_ssid_label = 2131690600;
  public static final int wifi_type_label = 2131690601;

  static
  {
    // This is the only static-block assignment; a blank final static must be assigned exactly once
    // here or the class does not compile. Its value falls between result_wifi and
    // search_menu_title, keeping the ascending order.
    screen = 2131690476;
  }
}
