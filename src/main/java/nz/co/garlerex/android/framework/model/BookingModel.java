/*
 * Holds the details of a confirmed booking. The constructor builds it from a cinema, a movie, the
 * ticket text, a confirm-order response, a session and, optionally, a points calculator. It copies
 * and derives plain values, so the object no longer needs those sources afterwards. It moves
 * between Android components as a single JSON string written by writeToParcel and read back by
 * BookingModelCreator, so those two must stay in step. Equality and hashing cover the same eight
 * fields and leave out movieTitle and the two loyalty strings.
 */
package nz.co.garlerex.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;

import unnamed.GsonSerializer;
import unnamed.Cinema2;
import unnamed.Movie;
import unnamed.Session2;
import unnamed.PointsCalculator;
import org.joda.time.DateTime;

/**
 * Booking Model.
 */
public class BookingModel implements Parcelable {

    /**
     * Android looks this up by name when unparcelling, and it turns the JSON string back into a
     * BookingModel.
     */
    public static final Creator<BookingModel> CREATOR = new BookingModelCreator();
    public String cinemaName;
    public String movieTitle;
    public String ticketInfo;
    public String seatInfo;
    public String barcode;
    public String parkingInfo;
    public String vistaBookingId;
    public int vistaBookingNumber;
    public DateTime dateTime;
    /**
     * Stays -1 when the response carries no member balances, so -1 marks that no balance was
     * reported.
     */
    public double memberPointsRemaining = -1;
    /**
     * Both loyalty strings stay null unless a points calculator is given; otherwise they hold the
     * amounts as text with two decimals.
     */
    public String loyaltyPointsUsed = null;
    public String loyaltyPointsEarned = null;

    public BookingModel() {
    }

    /**
     * Every argument except pointsCalc is dereferenced, so each must be non-null, and so must the
     * response's order identifiers.
     */
    public BookingModel(final Cinema2 cinema, final Movie movie, final String ticketInfo, final ConfirmOrderResponse confirmOrderResponse, final Session2 session, final PointsCalculator pointsCalc) {
        cinemaName = cinema.getName();
        movieTitle = movie.getTitle();
        this.ticketInfo = ticketInfo;

        String sectionAndSeat = ConfirmOrderResponse.getSeatInfo(confirmOrderResponse.getPrintStreams());
        this.seatInfo = sectionAndSeat;

        barcode = confirmOrderResponse.getBarcode();
        parkingInfo = cinema.getmDescription();
        vistaBookingId = confirmOrderResponse.getOrderIdentifiers().getVistaBookingId();
        // A missing booking number becomes 0 instead of failing when the null Integer is unboxed.
        vistaBookingNumber = confirmOrderResponse.getOrderIdentifiers().getVistaBookingNumber() == null ? 0 : confirmOrderResponse.getOrderIdentifiers().getVistaBookingNumber();
        dateTime = session.getDate().toDateTime();

        // Only the first balance is read; a null or empty array leaves the -1 default in place.
        if (confirmOrderResponse.getMemberBalances() != null && confirmOrderResponse.getMemberBalances().length > 0) {
            memberPointsRemaining = confirmOrderResponse.getMemberBalances()[0].getPointsRemaining();
        }

        if (pointsCalc != null) {
            // Formats with the default locale, so 12.5 becomes "12.50" here but may come out with
            // a comma separator in other locales.
            this.loyaltyPointsUsed = String.format("%.2f", pointsCalc.pointsRedeemed());
            this.loyaltyPointsEarned = String.format("%.2f", pointsCalc.pointsEarned());
        }
    }

    /**
     * Variant for bookings without loyalty points, which leaves both loyalty strings null.
     */
    public BookingModel(final Cinema2 cinema, final Movie movie, final String ticketInfo, final ConfirmOrderResponse result, final Session2 mSession) {
        this(cinema, movie, ticketInfo, result, mSession, null);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole object as one JSON string and ignores flags; the creator must read exactly
     * one string back.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        String json = GsonSerializer.toJson(this);
        dest.writeString(json);
    }

    public int hashCode() {
        int prime = 31;
        int result = 1;
        int result1 = prime * result + (barcode == null ? 0 : barcode.hashCode());
        result1 = prime * result1 + (cinemaName == null ? 0 : cinemaName.hashCode());
        result1 = prime * result1 + (dateTime == null ? 0 : dateTime.hashCode());
        // Folds the 64-bit pattern of the double into an int by xoring its high and low halves,
        // which matches the bit-level comparison in equals.
        long temp = Double.doubleToLongBits(memberPointsRemaining);
        result1 = prime * result1 + (int) (temp ^ temp >>> 32);
        result1 = prime * result1 + (parkingInfo == null ? 0 : parkingInfo.hashCode());
        result1 = prime * result1 + (seatInfo == null ? 0 : seatInfo.hashCode());
        result1 = prime * result1 + (ticketInfo == null ? 0 : ticketInfo.hashCode());
        result1 = prime * result1 + (vistaBookingId == null ? 0 : vistaBookingId.hashCode());
        result1 = prime * result1 + vistaBookingNumber;
        return result1;
    }

    /**
     * Compares the same fields that hashCode uses, so equal bookings always hash alike.
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Using instanceof lets a subclass instance compare equal to a BookingModel.
        if (!(obj instanceof BookingModel)) {
            return false;
        }
        BookingModel other = (BookingModel) obj;
        if (barcode == null) {
            if (other.barcode != null) {
                return false;
            }
        } else if (!barcode.equals(other.barcode)) {
            return false;
        }
        if (cinemaName == null) {
            if (other.cinemaName != null) {
                return false;
            }
        } else if (!cinemaName.equals(other.cinemaName)) {
            return false;
        }
        if (dateTime == null) {
            if (other.dateTime != null) {
                return false;
            }
        } else if (!dateTime.equals(other.dateTime)) {
            return false;
        }
        // Comparing bit patterns makes NaN equal to NaN, but makes 0.0 differ from -0.0.
        if (Double.doubleToLongBits(memberPointsRemaining) != Double.doubleToLongBits(other.memberPointsRemaining)) {
            return false;
        }
        if (parkingInfo == null) {
            if (other.parkingInfo != null) {
                return false;
            }
        } else if (!parkingInfo.equals(other.parkingInfo)) {
            return false;
        }
        if (seatInfo == null) {
            if (other.seatInfo != null) {
                return false;
            }
        } else if (!seatInfo.equals(other.seatInfo)) {
            return false;
        }
        if (ticketInfo == null) {
            if (other.ticketInfo != null) {
                return false;
            }
        } else if (!ticketInfo.equals(other.ticketInfo)) {
            return false;
        }
        if (vistaBookingId == null) {
            if (other.vistaBookingId != null) {
                return false;
            }
        } else if (!vistaBookingId.equals(other.vistaBookingId)) {
            return false;
        }
        if (vistaBookingNumber != other.vistaBookingNumber) {
            return false;
        }
        return true;
    }
}
