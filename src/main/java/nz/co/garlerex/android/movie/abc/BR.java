/*
 * Gives the int id a binding uses to name a changed bindable value.
 * DataBinderMapper.convertBrIdToString indexes its name table by these numbers, so each constant's
 * value must equal the position of its name there. For example, visible is 53 and is the table's
 * last entry.
 */
package nz.co.garlerex.android.movie.abc;

/**
 * What the data-binding compiler generates for this app: one id per bindable name, numbered in
 * alphabetical order from _all = 0. The committed bindings hard-code these numbers, so they must
 * not change; the numbers not listed (1, 2, 5, 13, 29, 33) belonged to names no code uses.
 */
public class BR {
    /**
     * 0 stands for all values at once and matches the adapters library's _all, so both BR classes
     * agree on it.
     */
    public static final int _all = 0;
    /**
     * Ids 1 and 2 are skipped here and read back as null through DataBinderMapper.
     */
    public static final int attributeItem = 3;
    public static final int booking = 4;
    public static final int bookingItemViewModel = 6;
    public static final int cinemaInfoTapEvent = 7;
    public static final int cinemaRowModel = 8;
    public static final int comment = 9;
    public static final int day = 10;
    public static final int description = 11;
    public static final int details = 12;
    public static final int emptyContainer = 14;
    public static final int events = 15;
    public static final int film = 16;
    public static final int filmInfoTapEvent = 17;
    public static final int filmRowModel = 18;
    public static final int footerHandler = 19;
    public static final int hasNextBooking = 20;
    public static final int hideShadow = 21;
    public static final int hideToolbarShadow = 22;
    public static final int index = 23;
    public static final int isFooterEnabled = 24;
    public static final int isLast = 25;
    public static final int isPopup = 26;
    public static final int isSelected = 27;
    public static final int items = 28;
    /**
     * 29 is skipped, so items at 28 is followed by model at 30; renumbering either one breaks the
     * match with the name table.
     */
    public static final int model = 30;
    public static final int movieRatingTapEvent = 31;
    public static final int onTicketRemoveTap = 32;
    public static final int pointsTotal = 34;
    public static final int progressBarEnabled = 35;
    public static final int rating = 36;
    public static final int ratingSettings = 37;
    public static final int ratingVote = 38;
    public static final int savings = 39;
    public static final int serviceFee = 40;
    public static final int sessionItem = 41;
    public static final int sessionTapEvent = 42;
    public static final int shareButtonTapEvent = 43;
    public static final int shareItem = 44;
    public static final int showDetails = 45;
    public static final int ticket = 46;
    public static final int title = 47;
    public static final int total = 48;
    public static final int totalPoints = 49;
    public static final int totalPrice = 50;
    public static final int viewBinding = 51;
    public static final int viewModel = 52;
    public static final int visible = 53;
}
