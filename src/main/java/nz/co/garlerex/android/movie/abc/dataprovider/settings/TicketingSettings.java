/*
 * Declares booking settings: barcode format and identifier, delivery wait message, email and zip
 * code requirements, ticket limit, phone use, card-number remembering and upcoming-booking
 * updates, plus an init call taking the application.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import nz.co.garlerex.android.movie.abc.VistaApplication;

import com.google.zxing.BarcodeFormat;

public interface TicketingSettings {

    BarcodeFormat getBookingBarcodeFormat();

    String getBookingIdentifier();

    String getDeliveryWaitTimeMsg();

    EmailField getEmailFieldRequired();

    int getMaxTicketsAllowed();

    boolean getZipCodeRequired();

    void init(VistaApplication app);

    boolean isCustomerPhoneUsed();

    boolean shouldDisableRememberThirdPartyTicketCardNumbers();

    boolean shouldUpdateUpcomingBooking();

}
