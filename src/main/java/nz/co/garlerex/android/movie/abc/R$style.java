/*
 * Holds a fixed table of named int constants and nothing else: no methods, no mutable state and no
 * order of calls to respect. A value is reached only by naming its field; the class adds no
 * behavior around it. Every value shares the upper bits 0x7f10, and only the low 16 bits vary,
 * from 0x0000 up to 0x01fe. In several places the order of declaration does not match numeric
 * order, so a value must be taken from its own name and never inferred from a neighboring field.
 */
package nz.co.garlerex.android.movie.abc;

/**
 * Declared final with no constructor written, so Java supplies an implicit public no-argument
 * constructor and forbids subclasses; an instance would hold nothing because every field is
 * static. Each field is a public static final int set from a literal, which makes it a
 * compile-time constant: javac copies the number into every class that names it, and it is legal
 * in switch case labels and annotation values. Changing a value here has no effect on already
 * compiled callers until they are rebuilt.
 */
public final class R$style {
    /**
     * Lowest value in the table. 0x7f100000 is 0x7f × 2^24 + 0x10 × 2^16 = 2130706432 + 1048576 =
     * 2131755008, the decimal form that Integer.toString prints. Because the top byte 0x7f is
     * below 0x80, every value here is positive, and since none is below 0x7f100000, an int holding
     * 0 matches no field.
     */
    public static final int AlertDialog_AppCompat      = 0x7f100000;
    public static final int AlertDialog_AppCompat_Light = 0x7f100001;
    public static final int Animation_AppCompat_Dialog  = 0x7f100002;
    public static final int Animation_AppCompat_DropDownUp = 0x7f100003;
    public static final int Animation_Design_BottomSheetDialog = 0x7f100004;
    /**
     * The Dark and Light entries sit at adjacent values, 0x005 and 0x006, but nothing in the code
     * links a Dark field to its Light partner, so changing one leaves the other as it was.
     */
    public static final int AppBaseTheme_Dark          = 0x7f100005;
    public static final int AppBaseTheme_Light         = 0x7f100006;
    /**
     * The unsuffixed name comes first and holds 0x007, ahead of its Dark form at 0x008 and its
     * Light form at 0x009. When one name is a prefix of a longer one, the shorter name is listed
     * and numbered first.
     */
    public static final int BarcodeActivityTheme       = 0x7f100007;
    public static final int BarcodeActivityThemeDark   = 0x7f100008;
    public static final int BarcodeActivityThemeLight  = 0x7f100009;
    /**
     * Two Base_AlertDialog entries at 0x00a and 0x00b, then two Base_Animation entries at 0x00c
     * and 0x00d, each in the same order by both name and value.
     */
    public static final int Base_AlertDialog_AppCompat = 0x7f10000a;
    public static final int Base_AlertDialog_AppCompat_Light = 0x7f10000b;
    public static final int Base_Animation_AppCompat_Dialog = 0x7f10000c;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f10000d;
    public static final int Base_CardView              = 0x7f10000e;
    /**
     * Listing and numbering disagree here. This field appears first but holds 0x7f100010, while
     * the next field holds 0x7f10000f. After the shared "Title", the listing puts 'B' (0x42)
     * before '_' (0x5F), but the numbering gives the underscore name the lower value. Guessing one
     * of these values from its neighbor is off by one.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f100010;
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f10000f;
    /**
     * Opens a run of text-appearance entries that ends at 0x7f10003f with the Toolbar title entry.
     * 0x3f − 0x11 = 0x2e = 46, so the run spans 47 values, one for each of its 47 declarations.
     */
    public static final int Base_TextAppearance_AppCompat = 0x7f100011;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f100012;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f100013;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f100014;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f100015;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f100016;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f100017;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f100018;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f100019;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f10001a;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f10001b;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f10001c;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f10001d;
    /**
     * Here listing and numbering agree: the two Light popup-menu entries take 0x01e and 0x01f,
     * between Large_Inverse at 0x01d and Medium at 0x020, because "La" < "Li" < "Me" in both
     * orders.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f10001e;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f10001f;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f100020;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f100021;
    public static final int Base_TextAppearance_AppCompat_Menu  = 0x7f100022;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f100023;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f100024;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f100025;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f100026;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f100027;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f100028;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f100029;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f10002a;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f10002b;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f10002c;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f10002d;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f10002e;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f10002f;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f100030;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f100031;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f100032;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f100033;
    /**
     * Borderless_Colored at 0x034 comes before Colored at 0x035 and Inverse at 0x036. Suffixes
     * under Widget_Button are ordered by their first differing letter, 'B' < 'C' < 'I', in both
     * listing and value.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f100034;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f100035;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f100036;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f100037;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f100038;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f100039;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f10003a;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f10003b;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f10003c;
    /**
     * The three Widget-prefixed entries at 0x03d–0x03f follow every AppCompat entry because 'W'
     * (0x57) sorts after 'A' (0x41). They close the run at 0x7f10003f, and the next free number,
     * 0x040, goes to the first Base_Theme entry further down.
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f10003d;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f10003e;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f10003f;
    /**
     * These seven overlay entries hold 0x04e to 0x054, yet they are listed before the fourteen
     * Base_Theme entries that hold 0x040 to 0x04d. In the listing, 'O' (0x4F) of "Overlay" comes
     * before '_' (0x5F), while the numbering gives the underscore names the lower values.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f10004e;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f10004f;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f100050;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f100051;
    public static final int Base_ThemeOverlay_AppCompat_Dialog  = 0x7f100052;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f100053;
    public static final int Base_ThemeOverlay_AppCompat_Light   = 0x7f100054;
    /**
     * The Base_Theme group spans 0x040 to 0x04d. 0x4d − 0x40 = 13, so there are fourteen values
     * for fourteen fields. Inside it, DialogWhenLarge (0x046) is listed before Dialog_Alert
     * (0x043), FixedSize (0x044) and MinWidth (0x045). 'W' (0x57) precedes '_' in the listing, but
     * the three Dialog_ names are numbered first.
     */
    public static final int Base_Theme_AppCompat                = 0x7f100040;
    public static final int Base_Theme_AppCompat_CompactMenu    = 0x7f100041;
    public static final int Base_Theme_AppCompat_Dialog         = 0x7f100042;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f100046;
    public static final int Base_Theme_AppCompat_Dialog_Alert   = 0x7f100043;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f100044;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f100045;
    /**
     * The same inversion repeats in the Light group. Light_DialogWhenLarge holds 0x04d, the
     * highest value in the group, even though it is listed before Light_Dialog_Alert (0x04a),
     * Light_Dialog_FixedSize (0x04b) and Light_Dialog_MinWidth (0x04c).
     */
    public static final int Base_Theme_AppCompat_Light          = 0x7f100047;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f100048;
    public static final int Base_Theme_AppCompat_Light_Dialog   = 0x7f100049;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f10004d;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f10004a;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f10004b;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f10004c;
    /**
     * In this versioned group the ThemeOverlay name is listed first but holds the highest value:
     * 0x057, against 0x055 and 0x056 for the two Theme names that follow it.
     */
    public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 0x7f100057;
    public static final int Base_V11_Theme_AppCompat_Dialog      = 0x7f100055;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f100056;
    /**
     * The two V12 entries take 0x058 and 0x059. They sit between V11 and V21 in both listing and
     * value, because '1','2' follows '1','1' and comes before '2','1'.
     */
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x7f100058;
    public static final int Base_V12_Widget_AppCompat_EditText   = 0x7f100059;
    /**
     * The V21 group repeats the overlay inversion: the overlay holds 0x05e but is listed ahead of
     * the four Theme entries at 0x05a to 0x05d.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f10005e;
    public static final int Base_V21_Theme_AppCompat            = 0x7f10005a;
    public static final int Base_V21_Theme_AppCompat_Dialog     = 0x7f10005b;
    public static final int Base_V21_Theme_AppCompat_Light      = 0x7f10005c;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f10005d;
    /**
     * The V22 and V23 pairs take 0x05f to 0x062 in plain order. These groups have no overlay
     * entry, so listing and numbering agree.
     */
    public static final int Base_V22_Theme_AppCompat            = 0x7f10005f;
    public static final int Base_V22_Theme_AppCompat_Light      = 0x7f100060;
    public static final int Base_V23_Theme_AppCompat            = 0x7f100061;
    public static final int Base_V23_Theme_AppCompat_Light      = 0x7f100062;
    /**
     * V7 follows V23 because names are compared one character at a time, and '7' (0x37) is greater
     * than '1' (0x31) and '2' (0x32). Its values, 0x063 to 0x069, continue upward from 0x062 in
     * that same order. The overlay inversion appears once more: 0x067 is listed before 0x063.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f100067;
    public static final int Base_V7_Theme_AppCompat             = 0x7f100063;
    public static final int Base_V7_Theme_AppCompat_Dialog      = 0x7f100064;
    public static final int Base_V7_Theme_AppCompat_Light       = 0x7f100065;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f100066;
    /**
     * The two V7 widget entries, 0x068 and 0x069, lie above every V7 theme and overlay value,
     * because 'W' follows 'T' in both orders.
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f100068;
    public static final int Base_V7_Widget_AppCompat_EditText    = 0x7f100069;
    /**
     * Opens the base widget run, which ends at 0x0a4 with the Design TabLayout entry. 0xa4 − 0x6a
     * = 0x3a = 58, so the run spans 59 values for 59 declarations.
     */
    public static final int Base_Widget_AppCompat_ActionBar      = 0x7f10006a;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f10006b;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f10006c;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f10006d;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f10006e;
    public static final int Base_Widget_AppCompat_ActionButton   = 0x7f10006f;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f100070;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f100071;
    public static final int Base_Widget_AppCompat_ActionMode     = 0x7f100072;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f100073;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f100074;
    public static final int Base_Widget_AppCompat_Button         = 0x7f100075;
    /**
     * ButtonBar (0x07b) and ButtonBar_AlertDialog (0x07c) are listed before the five Button_
     * names, which hold the lower values 0x076 to 0x07a. 'B' precedes '_' in the listing, but the
     * underscore names are numbered first.
     */
    public static final int Base_Widget_AppCompat_ButtonBar     = 0x7f10007b;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f10007c;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f100076;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f100077;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f100078;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f100079;
    public static final int Base_Widget_AppCompat_Button_Small   = 0x7f10007a;
    /**
     * From 0x07d onward, values follow the listing again, so the inversion above covers only those
     * seven button fields.
     */
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f10007d;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f10007e;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f10007f;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f100080;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f100081;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f100082;
    public static final int Base_Widget_AppCompat_EditText       = 0x7f100083;
    public static final int Base_Widget_AppCompat_ImageButton    = 0x7f100084;
    /**
     * The Light action-bar entries take 0x085 to 0x08a. TabText_Inverse at 0x089 comes right after
     * TabText at 0x088, so a longer suffixed name takes the next value after its base name.
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f100085;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f100086;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f100087;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f100088;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f100089;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f10008a;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f10008b;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f10008c;
    public static final int Base_Widget_AppCompat_ListMenuView   = 0x7f10008d;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f10008e;
    public static final int Base_Widget_AppCompat_ListView       = 0x7f10008f;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f100090;
    public static final int Base_Widget_AppCompat_ListView_Menu  = 0x7f100091;
    public static final int Base_Widget_AppCompat_PopupMenu      = 0x7f100092;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f100093;
    public static final int Base_Widget_AppCompat_PopupWindow    = 0x7f100094;
    /**
     * Each base name is directly followed by its suffixed forms at +1: ProgressBar 0x095 then
     * Horizontal 0x096, RatingBar 0x097 then Indicator 0x098 and Small 0x099.
     */
    public static final int Base_Widget_AppCompat_ProgressBar    = 0x7f100095;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f100096;
    public static final int Base_Widget_AppCompat_RatingBar      = 0x7f100097;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f100098;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f100099;
    /**
     * SearchView (0x09a), SeekBar (0x09c) and Spinner (0x09e) each take the value just below their
     * one variant, so each pair differs by exactly 1.
     */
    public static final int Base_Widget_AppCompat_SearchView     = 0x7f10009a;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f10009b;
    public static final int Base_Widget_AppCompat_SeekBar        = 0x7f10009c;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f10009d;
    public static final int Base_Widget_AppCompat_Spinner        = 0x7f10009e;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f10009f;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1000a0;
    public static final int Base_Widget_AppCompat_Toolbar        = 0x7f1000a1;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1000a2;
    /**
     * The last two Base_ entries use the Design segment, at 0x0a3 and 0x0a4. The next field, at
     * 0x0a5, starts the names without the Base_ prefix.
     */
    public static final int Base_Widget_Design_AppBarLayout      = 0x7f1000a3;
    public static final int Base_Widget_Design_TabLayout         = 0x7f1000a4;
    /**
     * BasketDetail entries follow every Base_ entry because, after "Bas", 'e' (0x65) comes before
     * 'k' (0x6B). The six entries take 0x0a5 to 0x0aa.
     */
    public static final int BasketDetailHeadingText = 0x7f1000a5;
    public static final int BasketDetailHeadingTextOne = 0x7f1000a6;
    public static final int BasketDetailHeadingTextTwo = 0x7f1000a7;
    public static final int BasketDetailText     = 0x7f1000a8;
    public static final int BasketDetailTextBold = 0x7f1000a9;
    public static final int BasketDetailTextNoPadding = 0x7f1000aa;
    /**
     * BookingDetailLabelText (0x0ab) comes before the BookingsListRow entries (0x0ac–0x0af),
     * because uppercase 'D' (0x44) sorts before lowercase 's' (0x73).
     */
    public static final int BookingDetailLabelText = 0x7f1000ab;
    public static final int BookingsListRowItemPrimaryText = 0x7f1000ac;
    public static final int BookingsListRowItemPrimaryTextAccented = 0x7f1000ad;
    public static final int BookingsListRowItemSecondaryText = 0x7f1000ae;
    public static final int BookingsListRowItemText = 0x7f1000af;
    /**
     * The four calendar entries take 0x0b0 to 0x0b3. Today (0x0b2) falls between Title (0x0b1) and
     * Week (0x0b3), because "Ti" < "To".
     */
    public static final int CalendarDayText      = 0x7f1000b0;
    public static final int CalendarTitleText    = 0x7f1000b1;
    public static final int CalendarTodayText    = 0x7f1000b2;
    public static final int CalendarWeekText     = 0x7f1000b3;
    /**
     * Another inversion. CardText (0x0b6) and the three CardView entries (0x0b7–0x0b9) are listed
     * before Card_Primary (0x0b4) and Card_Secondary (0x0b5). In the listing, 'T' and 'V' come
     * before '_', but the underscore names hold the lower values.
     */
    public static final int CardText             = 0x7f1000b6;
    public static final int CardView             = 0x7f1000b7;
    public static final int CardView_Dark        = 0x7f1000b8;
    public static final int CardView_Light       = 0x7f1000b9;
    public static final int Card_Primary         = 0x7f1000b4;
    public static final int Card_Secondary       = 0x7f1000b5;
    /**
     * Values resume in listing order at 0x0ba, right after the highest Card value, 0x0b9.
     */
    public static final int ChipToggleButton     = 0x7f1000ba;
    public static final int CinemaDetailPrimaryText = 0x7f1000bb;
    public static final int CinemaDetailSecondaryText = 0x7f1000bc;
    public static final int CinemaDetailText     = 0x7f1000bd;
    /**
     * Each cinema list name is followed by its Material form at +1: PrimaryText 0x0be then 0x0bf,
     * and SecondaryText 0x0c0 then 0x0c1. The unsuffixed row text, 0x0c2, closes the group.
     */
    public static final int CinemaListRowItemPrimaryText = 0x7f1000be;
    public static final int CinemaListRowItemPrimaryTextMaterial = 0x7f1000bf;
    public static final int CinemaListRowItemSecondaryText = 0x7f1000c0;
    public static final int CinemaListRowItemSecondaryTextMaterial = 0x7f1000c1;
    public static final int CinemaListRowItemText = 0x7f1000c2;
    public static final int CoachButtonStyle      = 0x7f1000c3;
    public static final int CommonPrimaryText     = 0x7f1000c4;
    public static final int CommonSecondaryText   = 0x7f1000c5;
    public static final int ConcessionActivityThemeDark = 0x7f1000c6;
    public static final int ConcessionActivityThemeLight = 0x7f1000c7;
    public static final int CustomRatingBar       = 0x7f1000c8;
    public static final int CustomSpinner         = 0x7f1000c9;
    public static final int CustomTabLayout       = 0x7f1000ca;
    public static final int CustomTabText         = 0x7f1000cb;
    /**
     * Dark (0x0cc) and Light (0x0e6, further down) are single-word names placed by ordinary
     * character order. They are 0xe6 − 0xcc = 0x1a = 26 values apart, so neither can be derived
     * from the other.
     */
    public static final int Dark                  = 0x7f1000cc;
    public static final int DateSelectDetailText  = 0x7f1000cd;
    public static final int DialogCustomLight     = 0x7f1000ce;
    public static final int DialogFragmentAnimation = 0x7f1000cf;
    public static final int DialogNoBorder        = 0x7f1000d0;
    public static final int EmptyListMessageText  = 0x7f1000d1;
    public static final int EmptyListState_Message = 0x7f1000d2;
    public static final int EmptyListState_Title   = 0x7f1000d3;
    public static final int FauxAppBarTitleText   = 0x7f1000d4;
    public static final int FilmBookNowText       = 0x7f1000d5;
    /**
     * The film detail pairs keep the +1 rule: PrimaryText 0x0d6 and Material 0x0d7, SecondaryText
     * 0x0d8 and 0x0d9, UserRatingText 0x0db and 0x0dc, and MaxRatingText 0x0dd and 0x0de.
     */
    public static final int FilmDetailPrimaryText = 0x7f1000d6;
    public static final int FilmDetailPrimaryTextMaterial = 0x7f1000d7;
    public static final int FilmDetailSecondaryText = 0x7f1000d8;
    public static final int FilmDetailSecondaryTextMaterial = 0x7f1000d9;
    public static final int FilmDetailText        = 0x7f1000da;
    public static final int FilmDetailUserRatingText = 0x7f1000db;
    public static final int FilmDetailUserRatingTextMaterial = 0x7f1000dc;
    public static final int FilmListMaxRatingText = 0x7f1000dd;
    public static final int FilmListMaxRatingTextMaterial = 0x7f1000de;
    public static final int FilmListRowItemText   = 0x7f1000df;
    /**
     * The filter entries take 0x0e0 to 0x0e4. FilterItemTextSmall, at 0x0e4, is numbered right
     * after FilterItemText, at 0x0e3.
     */
    public static final int FilterGroupItemText   = 0x7f1000e0;
    public static final int FilterHeaderLinearLayout = 0x7f1000e1;
    public static final int FilterHeaderTextView  = 0x7f1000e2;
    public static final int FilterItemText        = 0x7f1000e3;
    public static final int FilterItemTextSmall   = 0x7f1000e4;
    public static final int IndeterminateProgressStyle = 0x7f1000e5;
    public static final int Light                 = 0x7f1000e6;
    public static final int ListRowItemAttributeIcon = 0x7f1000e7;
    public static final int ListRowItemWithImage  = 0x7f1000e8;
    public static final int ListSectionHeading    = 0x7f1000e9;
    /**
     * The loyalty entries run from 0x0ea to 0x0f2. The Font sizes take Large, Medium,
     * MediumAccented, Small in letter order, not in order of size.
     */
    public static final int LoyaltyDetailFont     = 0x7f1000ea;
    public static final int LoyaltyDetailFontLarge = 0x7f1000eb;
    public static final int LoyaltyDetailFontMedium = 0x7f1000ec;
    public static final int LoyaltyDetailFontMediumAccented = 0x7f1000ed;
    public static final int LoyaltyDetailFontSmall = 0x7f1000ee;
    public static final int LoyaltyDetailNameText = 0x7f1000ef;
    public static final int LoyaltyItemRow       = 0x7f1000f0;
    public static final int LoyaltyItemRowNoBackground = 0x7f1000f1;
    public static final int LoyaltyItemValueText = 0x7f1000f2;
    /**
     * The three Material list entries take 0x0f3 to 0x0f5. MineCustomTabText, at 0x0f6, is the
     * last value before the Platform group.
     */
    public static final int MaterialListItemPrimaryText = 0x7f1000f3;
    public static final int MaterialListItemSecondaryText = 0x7f1000f4;
    public static final int MaterialListItemTertiaryText = 0x7f1000f5;
    public static final int MineCustomTabText       = 0x7f1000f6;
    /**
     * The Platform group runs from 0x0f7 to 0x104. Between V14_AppCompat_Light (0x7f1000ff) and
     * V21_AppCompat (0x7f100100) the low bits carry from 0x00ff to 0x0100, and the upper 0x7f10
     * stays the same. The versions V11, V14, V21 and V25 sort the same way by character and by
     * number.
     */
    public static final int Platform_AppCompat      = 0x7f1000f7;
    public static final int Platform_AppCompat_Light = 0x7f1000f8;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f1000f9;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1000fa;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1000fb;
    public static final int Platform_V11_AppCompat       = 0x7f1000fc;
    public static final int Platform_V11_AppCompat_Light = 0x7f1000fd;
    public static final int Platform_V14_AppCompat       = 0x7f1000fe;
    public static final int Platform_V14_AppCompat_Light = 0x7f1000ff;
    public static final int Platform_V21_AppCompat       = 0x7f100100;
    public static final int Platform_V21_AppCompat_Light = 0x7f100101;
    public static final int Platform_V25_AppCompat       = 0x7f100102;
    public static final int Platform_V25_AppCompat_Light = 0x7f100103;
    /**
     * Placed after every Platform_V entry because 'W' (0x57) follows 'V' (0x56). It holds 0x104,
     * the top of the Platform group.
     */
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f100104;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f100105;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f100106;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f100107;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f100108;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f100109;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f10010a;
    /**
     * SearchView_MagIcon holds 0x110 but is listed before the five Search_DropDown entries, which
     * hold 0x10b to 0x10f. 'V' (0x56) comes before '_' in the listing, while the underscore names
     * are numbered first.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f100110;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f10010b;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f10010c;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f10010d;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f10010e;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f10010f;
    /**
     * The Underlay entries, 0x111 and 0x112, follow every Overlay entry because 'U' comes after
     * 'O'.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f100111;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f100112;
    public static final int SeatingNotes          = 0x7f100113;
    public static final int SeparatorLine         = 0x7f100114;
    public static final int ShowcaseButton        = 0x7f100115;
    public static final int ShowcaseView          = 0x7f100116;
    public static final int SiteGroupsRowItemText = 0x7f100117;
    public static final int SlidingTabStripStyle  = 0x7f100118;
    /**
     * Opens the text-appearance run, which ends at 0x168. 0x168 − 0x119 = 0x4f = 79, so it spans
     * 80 values for 80 declarations. The AppCompat, AppTheme, Design, MaterialCalendarWidget,
     * ShowcaseView, StatusBar and Widget segments follow one another in that order.
     */
    public static final int TextAppearance_AppCompat = 0x7f100119;
    public static final int TextAppearance_AppCompat_Body1 = 0x7f10011a;
    public static final int TextAppearance_AppCompat_Body2 = 0x7f10011b;
    public static final int TextAppearance_AppCompat_Button = 0x7f10011c;
    public static final int TextAppearance_AppCompat_Caption = 0x7f10011d;
    public static final int TextAppearance_AppCompat_Display1 = 0x7f10011e;
    public static final int TextAppearance_AppCompat_Display2 = 0x7f10011f;
    public static final int TextAppearance_AppCompat_Display3 = 0x7f100120;
    public static final int TextAppearance_AppCompat_Display4 = 0x7f100121;
    public static final int TextAppearance_AppCompat_Headline = 0x7f100122;
    public static final int TextAppearance_AppCompat_Inverse = 0x7f100123;
    public static final int TextAppearance_AppCompat_Large = 0x7f100124;
    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f100125;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f100126;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f100127;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f100128;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f100129;
    public static final int TextAppearance_AppCompat_Medium = 0x7f10012a;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f10012b;
    public static final int TextAppearance_AppCompat_Menu = 0x7f10012c;
    /**
     * In the notification entries, each name with a _Media form is followed by it at +1: Info
     * 0x12e and 0x12f, Line2 0x130 and 0x131, Time 0x133 and 0x134, Title 0x135 and 0x136.
     * Notification_Media itself, at 0x132, sits between the Line2 pair and Time.
     */
    public static final int TextAppearance_AppCompat_Notification = 0x7f10012d;
    public static final int TextAppearance_AppCompat_Notification_Info = 0x7f10012e;
    public static final int TextAppearance_AppCompat_Notification_Info_Media = 0x7f10012f;
    public static final int TextAppearance_AppCompat_Notification_Line2 = 0x7f100130;
    public static final int TextAppearance_AppCompat_Notification_Line2_Media = 0x7f100131;
    public static final int TextAppearance_AppCompat_Notification_Media = 0x7f100132;
    public static final int TextAppearance_AppCompat_Notification_Time = 0x7f100133;
    public static final int TextAppearance_AppCompat_Notification_Time_Media = 0x7f100134;
    public static final int TextAppearance_AppCompat_Notification_Title = 0x7f100135;
    public static final int TextAppearance_AppCompat_Notification_Title_Media = 0x7f100136;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f100137;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f100138;
    public static final int TextAppearance_AppCompat_Small = 0x7f100139;
    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f10013a;
    public static final int TextAppearance_AppCompat_Subhead = 0x7f10013b;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f10013c;
    public static final int TextAppearance_AppCompat_Title = 0x7f10013d;
    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f10013e;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f10013f;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f100140;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f100141;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f100142;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f100143;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f100144;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f100145;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f100146;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f100147;
    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f100148;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f100149;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f10014a;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f10014b;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f10014c;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f10014d;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f10014e;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f10014f;
    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f100150;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f100151;
    /**
     * AppTheme_Points (0x152) follows every AppCompat entry because, after "App", 'T' comes after
     * 'C'.
     */
    public static final int TextAppearance_AppTheme_Points = 0x7f100152;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f100153;
    public static final int TextAppearance_Design_Counter = 0x7f100154;
    public static final int TextAppearance_Design_Counter_Overflow = 0x7f100155;
    public static final int TextAppearance_Design_Error = 0x7f100156;
    public static final int TextAppearance_Design_Hint = 0x7f100157;
    public static final int TextAppearance_Design_Snackbar_Message = 0x7f100158;
    public static final int TextAppearance_Design_Tab = 0x7f100159;
    public static final int TextAppearance_MaterialCalendarWidget_Date = 0x7f10015a;
    public static final int TextAppearance_MaterialCalendarWidget_Header = 0x7f10015b;
    public static final int TextAppearance_MaterialCalendarWidget_WeekDay = 0x7f10015c;
    /**
     * Each ShowcaseView entry is followed by its _Light form at +1: Detail 0x15d and 0x15e, Title
     * 0x15f and 0x160.
     */
    public static final int TextAppearance_ShowcaseView_Detail = 0x7f10015d;
    public static final int TextAppearance_ShowcaseView_Detail_Light = 0x7f10015e;
    public static final int TextAppearance_ShowcaseView_Title = 0x7f10015f;
    public static final int TextAppearance_ShowcaseView_Title_Light = 0x7f100160;
    public static final int TextAppearance_StatusBar_EventContent = 0x7f100161;
    public static final int TextAppearance_StatusBar_EventContent_Info = 0x7f100162;
    public static final int TextAppearance_StatusBar_EventContent_Line2 = 0x7f100163;
    public static final int TextAppearance_StatusBar_EventContent_Time = 0x7f100164;
    public static final int TextAppearance_StatusBar_EventContent_Title = 0x7f100165;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f100166;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f100167;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f100168;
    /**
     * These two fields, 0x169 and 0x16a, sit just below the first Theme_ value, 0x16b.
     */
    public static final int TextBookingMain        = 0x7f100169;
    public static final int TextPrimaryAccent      = 0x7f10016a;
    /**
     * The top-level overlay entries hold 0x187 to 0x18e but are listed before the Theme_ entries,
     * which hold 0x16b to 0x186. This is the same inversion as in the Base group. The CinemaPicker
     * overlay, at 0x18e, is the highest of them.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f100187;
    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f100188;
    public static final int ThemeOverlay_AppCompat_Dark = 0x7f100189;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f10018a;
    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f10018b;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f10018c;
    public static final int ThemeOverlay_AppCompat_Light = 0x7f10018d;
    public static final int ThemeOverlay_CinemaPicker_ActionBar = 0x7f10018e;
    /**
     * The Theme_ entries span 0x16b to 0x186. 0x186 − 0x16b = 0x1b = 27, so there are 28 values
     * for 28 fields. TransparentActivity, at 0x186, is the highest, immediately below 0x187 on the
     * first ThemeOverlay entry.
     */
    public static final int Theme_AppCompat                     = 0x7f10016b;
    public static final int Theme_AppCompat_CompactMenu         = 0x7f10016c;
    public static final int Theme_AppCompat_DayNight            = 0x7f10016d;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f10016e;
    public static final int Theme_AppCompat_DayNight_Dialog     = 0x7f10016f;
    /**
     * The DayNight_DialogWhenLarge field holds 0x172 but is listed before Dialog_Alert (0x170) and
     * Dialog_MinWidth (0x171). The same pattern repeats below at 0x177 and again at 0x17d.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f100172;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f100170;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f100171;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f100173;
    public static final int Theme_AppCompat_Dialog              = 0x7f100174;
    public static final int Theme_AppCompat_DialogWhenLarge     = 0x7f100177;
    public static final int Theme_AppCompat_Dialog_Alert        = 0x7f100175;
    public static final int Theme_AppCompat_Dialog_MinWidth     = 0x7f100176;
    public static final int Theme_AppCompat_Light               = 0x7f100178;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f100179;
    public static final int Theme_AppCompat_Light_Dialog        = 0x7f10017a;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f10017d;
    public static final int Theme_AppCompat_Light_Dialog_Alert  = 0x7f10017b;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f10017c;
    public static final int Theme_AppCompat_Light_NoActionBar   = 0x7f10017e;
    public static final int Theme_AppCompat_NoActionBar         = 0x7f10017f;
    /**
     * The Design themes take 0x180 to 0x185. Light_BottomSheetDialog (0x183) follows Light
     * (0x182), and the NoActionBar forms come last in their group.
     */
    public static final int Theme_Design                        = 0x7f100180;
    public static final int Theme_Design_BottomSheetDialog      = 0x7f100181;
    public static final int Theme_Design_Light                  = 0x7f100182;
    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f100183;
    public static final int Theme_Design_Light_NoActionBar      = 0x7f100184;
    public static final int Theme_Design_NoActionBar            = 0x7f100185;
    public static final int Theme_TransparentActivity           = 0x7f100186;
    /**
     * Values continue at 0x18f, immediately above the highest overlay value, 0x18e, even though
     * those overlay fields are listed well above this point.
     */
    public static final int TicketListRowItemCountText          = 0x7f10018f;
    public static final int TicketListTotalPointsText           = 0x7f100190;
    public static final int TicketListTotalText                 = 0x7f100191;
    public static final int TransparentBottomSheetDialogStyle   = 0x7f100192;
    public static final int TransparentBottomSheetDialogTheme   = 0x7f100193;
    public static final int VistaButtonProgressBar              = 0x7f100194;
    public static final int VistaButtonStyle                    = 0x7f100195;
    public static final int VistaButtonStyleAutoSize            = 0x7f100196;
    /**
     * The wallet entries run from 0x197 to 0x1a0. The Default-prefixed fragment entries
     * (0x19b–0x19e) precede the Details ones (0x19f, 0x1a0), because "Def" < "Det".
     */
    public static final int WalletCardExpiryText                = 0x7f100197;
    public static final int WalletCardNumberText                = 0x7f100198;
    public static final int WalletCardText                      = 0x7f100199;
    public static final int WalletChangeButtonAppearance        = 0x7f10019a;
    public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f10019b;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f10019c;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f10019d;
    public static final int WalletFragmentDefaultStyle           = 0x7f10019e;
    public static final int WalletFragmentDetailsHeaderTextAppearance = 0x7f10019f;
    public static final int WalletFragmentDetailsTextAppearance  = 0x7f1001a0;
    /**
     * Opens the widget run, which ends at 0x1f9. 0x1f9 − 0x1a1 = 0x58 = 88, so it spans 89 values
     * for 89 fields. AppActionBar comes first because, after "App", 'A' comes before 'C'.
     */
    public static final int Widget_AppActionBar                  = 0x7f1001a1;
    public static final int Widget_AppActionBar_TitleTextStyle   = 0x7f1001a2;
    public static final int Widget_AppCompat_ActionBar           = 0x7f1001a3;
    public static final int Widget_AppCompat_ActionBar_Solid     = 0x7f1001a4;
    public static final int Widget_AppCompat_ActionBar_TabBar    = 0x7f1001a5;
    public static final int Widget_AppCompat_ActionBar_TabText   = 0x7f1001a6;
    public static final int Widget_AppCompat_ActionBar_TabView   = 0x7f1001a7;
    public static final int Widget_AppCompat_ActionButton        = 0x7f1001a8;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f1001a9;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f1001aa;
    public static final int Widget_AppCompat_ActionMode          = 0x7f1001ab;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f1001ac;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f1001ad;
    public static final int Widget_AppCompat_Button              = 0x7f1001ae;
    /**
     * ButtonBar (0x1b4) and ButtonBar_AlertDialog (0x1b5) are listed before the Button_ names,
     * which hold 0x1af to 0x1b3. This is the same inversion as in the base widget run.
     */
    public static final int Widget_AppCompat_ButtonBar           = 0x7f1001b4;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1001b5;
    public static final int Widget_AppCompat_Button_Borderless   = 0x7f1001af;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1001b0;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1001b1;
    public static final int Widget_AppCompat_Button_Colored      = 0x7f1001b2;
    public static final int Widget_AppCompat_Button_Small        = 0x7f1001b3;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1001b6;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1001b7;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1001b8;
    public static final int Widget_AppCompat_DrawerArrowToggle   = 0x7f1001b9;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f1001ba;
    public static final int Widget_AppCompat_EditText            = 0x7f1001bb;
    public static final int Widget_AppCompat_ImageButton         = 0x7f1001bc;
    /**
     * In the Light widget entries, each _Inverse form takes the value right after its plain name:
     * Solid 0x1be and 0x1bf, TabBar 0x1c0 and 0x1c1, TabText 0x1c2 and 0x1c3, TabView 0x1c4 and
     * 0x1c5.
     */
    public static final int Widget_AppCompat_Light_ActionBar     = 0x7f1001bd;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f1001be;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f1001bf;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1001c0;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1001c1;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1001c2;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1001c3;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1001c4;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1001c5;
    public static final int Widget_AppCompat_Light_ActionButton   = 0x7f1001c6;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1001c7;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1001c8;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1001c9;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1001ca;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1001cb;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1001cc;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1001cd;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1001ce;
    public static final int Widget_AppCompat_Light_PopupMenu      = 0x7f1001cf;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1001d0;
    public static final int Widget_AppCompat_Light_SearchView     = 0x7f1001d1;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1001d2;
    public static final int Widget_AppCompat_ListMenuView        = 0x7f1001d3;
    public static final int Widget_AppCompat_ListPopupWindow     = 0x7f1001d4;
    public static final int Widget_AppCompat_ListView            = 0x7f1001d5;
    public static final int Widget_AppCompat_ListView_DropDown   = 0x7f1001d6;
    public static final int Widget_AppCompat_ListView_Menu       = 0x7f1001d7;
    public static final int Widget_AppCompat_NotificationActionContainer = 0x7f1001d8;
    public static final int Widget_AppCompat_NotificationActionText = 0x7f1001d9;
    public static final int Widget_AppCompat_PopupMenu           = 0x7f1001da;
    public static final int Widget_AppCompat_PopupMenu_Overflow  = 0x7f1001db;
    public static final int Widget_AppCompat_PopupWindow         = 0x7f1001dc;
    public static final int Widget_AppCompat_ProgressBar         = 0x7f1001dd;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1001de;
    public static final int Widget_AppCompat_RatingBar           = 0x7f1001df;
    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1001e0;
    public static final int Widget_AppCompat_RatingBar_Small     = 0x7f1001e1;
    public static final int Widget_AppCompat_SearchView          = 0x7f1001e2;
    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f1001e3;
    public static final int Widget_AppCompat_SeekBar             = 0x7f1001e4;
    public static final int Widget_AppCompat_SeekBar_Discrete    = 0x7f1001e5;
    public static final int Widget_AppCompat_Spinner             = 0x7f1001e6;
    public static final int Widget_AppCompat_Spinner_DropDown     = 0x7f1001e7;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f1001e8;
    public static final int Widget_AppCompat_Spinner_Underlined   = 0x7f1001e9;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f1001ea;
    public static final int Widget_AppCompat_Toolbar             = 0x7f1001eb;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1001ec;
    /**
     * The Dark and Light SearchView widgets are 0x1f9 − 0x1ed = 12 values apart. The Design
     * entries fall between them because 'D','a' < 'D','e' < 'L'.
     */
    public static final int Widget_Dark_SearchView               = 0x7f1001ed;
    public static final int Widget_Design_AppBarLayout           = 0x7f1001ee;
    public static final int Widget_Design_BottomNavigationView   = 0x7f1001ef;
    public static final int Widget_Design_BottomSheet_Modal      = 0x7f1001f0;
    public static final int Widget_Design_CollapsingToolbar      = 0x7f1001f1;
    public static final int Widget_Design_CoordinatorLayout      = 0x7f1001f2;
    public static final int Widget_Design_FloatingActionButton   = 0x7f1001f3;
    public static final int Widget_Design_NavigationView         = 0x7f1001f4;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f1001f5;
    public static final int Widget_Design_Snackbar               = 0x7f1001f6;
    public static final int Widget_Design_TabLayout              = 0x7f1001f7;
    public static final int Widget_Design_TextInputLayout        = 0x7f1001f8;
    public static final int Widget_Light_SearchView              = 0x7f1001f9;
    /**
     * The three Wizard wallet entries take 0x1fa to 0x1fc, the last values given to
     * uppercase-initial names.
     */
    public static final int WizardWalletCardExpiryText           = 0x7f1001fa;
    public static final int WizardWalletCardHeadingText          = 0x7f1001fb;
    public static final int WizardWalletCardNumberText           = 0x7f1001fc;
    /**
     * These two fields start with a lowercase letter, and 'c' (0x63) is greater than every
     * uppercase letter, so they are listed last. They also hold the highest values: 0x7f1001fe is
     * 2131755008 + 510 = 2131755518, the top of the table.
     */
    public static final int com_mixpanel_android_SurveyActivityAnimation = 0x7f1001fd;
    public static final int com_mixpanel_android_SurveyActivityTheme = 0x7f1001fe;

}
