/*
 * Holds, immutably, the texts for a booking overlay together with flags saying whether the rating,
 * cinema name, loyalty points and quantity lines are shown. Title, date and time, and price have
 * no flag. BookingOverlayView passes an instance to its generated binding.
 */
package nz.co.garlerex.android.movie.abc.feature.purchaselist;

public class BookingOverlayModel {

    private final String bookingTitle;
    private final String rating;
    private final String cinemaName;
    private final String dateAndTime;
    private final String price;
    private final String loyaltyPoints;
    private final String quantity;
    /**
     * A false flag does not clear its paired text; both values are kept exactly as given.
     */
    private final boolean displayRating;
    private final boolean displayCinemaName;
    private final boolean displayLoyaltyPoints;
    private final boolean displayQuantity;

    /**
     * Each flag comes just before the text it governs, so boolean and String arguments alternate
     * in that order; two Strings swapped at a call site still compile.
     */
    public BookingOverlayModel(final String bookingTitle, final boolean displayRating, final String
            rating, final boolean displayCinemaName, final String cinemaName,
                               final String dateAndTime, final String price, final boolean
                                       displayLoyaltyPoints, final String loyaltyPoints, final
                               boolean displayQuantity, final String quantity) {
        this.bookingTitle = bookingTitle;
        this.displayRating = displayRating;
        this.rating = rating;
        this.displayCinemaName = displayCinemaName;
        this.cinemaName = cinemaName;
        this.dateAndTime = dateAndTime;
        this.price = price;
        this.displayLoyaltyPoints = displayLoyaltyPoints;
        this.loyaltyPoints = loyaltyPoints;
        this.displayQuantity = displayQuantity;
        this.quantity = quantity;
    }

    public String getBookingTitle() {
        return bookingTitle;
    }

    public boolean isDisplayRating() {
        return displayRating;
    }

    public String getRating() {
        return rating;
    }

    public boolean isDisplayCinemaName() {
        return displayCinemaName;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public String getPrice() {
        return price;
    }

    public boolean isDisplayLoyaltyPoints() {
        return displayLoyaltyPoints;
    }

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public boolean isDisplayQuantity() {
        return displayQuantity;
    }

    public String getQuantity() {
        return quantity;
    }
}
