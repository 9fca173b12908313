/*
 * Read-only view of an order's identifiers, exposed only through getters. The package-private
 * fields are filled directly by ConfirmOrderResponse.mapLegacyToNew in the same package. Booking
 * and transaction numbers are boxed Integers, so absent values stay null.
 */
package nz.co.garlerex.android.framework.service.responses;

public class ConfirmOrderResponse$OrderIdentifiers {
    String CinemaId;
    private String ClientId;
    private boolean IsCompletedOrder;
    private String UserSessionId;
    String VistaBookingId;
    Integer VistaBookingNumber;
    Integer VistaTransNumber;

    public String getCinemaId() {
        return CinemaId;
    }

    public String getClientId() {
        return ClientId;
    }

    public boolean isCompletedOrder() {
        return IsCompletedOrder;
    }

    public String getUserSessionId() {
        return UserSessionId;
    }

    public String getVistaBookingId() {
        return VistaBookingId;
    }

    public Integer getVistaBookingNumber() {
        return VistaBookingNumber;
    }

    public Integer getVistaTransNumber() {
        return VistaTransNumber;
    }
}
