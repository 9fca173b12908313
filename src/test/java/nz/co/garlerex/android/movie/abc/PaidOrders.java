/*
 * Stores finished bookings straight through the app's own services, without the purchase screens,
 * so that tests can begin with bookings already saved. It fetches the sessions of one film at
 * cinema "1" and waits until the app knows that cinema. It then fills the injected OrderState with
 * the cinema, film and first session. Finally it calls persistSuccessfulOrder once per given
 * booking id, each time with a confirmation parsed from JSON.
 */
package nz.co.garlerex.android.movie.abc;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Session;

import static org.junit.Assert.assertTrue;

/**
 * Orders of a Quiet Streets session at Garlerex Central that succeed, stored by the app as the payment's
 * success stores them (BookingService.persistSuccessfulOrder with the order state and the server's
 * confirmation), for the tests that start from stored bookings.
 */
final class PaidOrders {
    private PaidOrders() {
    }

    static void pay(String... vistaBookingIds) throws InterruptedException {
        List<Session> sessions = new ArrayList<>();
        // The lookup delivers sessions through an asynchronous callback, so the list fills some
        // time after this call returns and has to be polled.
        Injection.getInjector().getInstance(SessionService.class).getSessionsForFilmAtCinema("HO00000102", "1", true).done(sessions::addAll);
        assertTrue(RunningApp.waitFor(() -> !sessions.isEmpty()));
        // a booking whose cinema the app doesn't know yet is not stored (BookingServiceImpl.isBookingCorrupted)
        assertTrue(RunningApp.waitFor(() -> Injection.getInjector().getInstance(CinemaService.class).getCinemaForId("1") != null));
        OrderState order = Injection.getInjector().getInstance(OrderState.class);
        order.getCinemaId().setValue("1");
        order.getFilmId().setValue("HO00000102");
        // The first session returned is the one used. An empty list would already have failed the
        // assertion above.
        order.getIndexingSessionId().setValue(sessions.get(0).getID());
        for (String id : vistaBookingIds) {
            // Each id gets its own confirmation with booking and transaction numbers fixed at 1.
            // With no ids, nothing is stored, but the waits above still run.
            Injection.getInjector().getInstance(BookingService.class).persistSuccessfulOrder(new Gson().fromJson(
                    "{\"Result\":\"OK\",\"OrderIdentifiers\":{\"VistaBookingId\":\"" + id + "\",\"VistaBookingNumber\":1,"
                            + "\"VistaTransNumber\":1,\"CinemaId\":\"1\"}}", ConfirmOrderResponse.class));
        }
    }
}
