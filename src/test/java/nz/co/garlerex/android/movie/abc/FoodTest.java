package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;

import nz.co.garlerex.android.movie.abc.adapters.MenuItem;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11, J12, J13: from the drawer's Food & Drink the user orders food to pick up and pays for it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FoodTest {
    private RunningApp app;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void ordersPopcornForPickupAndPays() throws Exception {
        Activity main = app.launch().get();
        shadowOf(main).getNextStartedActivity(); // the first page's film list
        ListView drawer = main.findViewById(R.id.leftDrawer);
        int food = -1;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MenuItem) drawer.getAdapter().getItem(i)).option == MenuOption.FoodAndDrink) {
                food = i;
            }
        }
        drawer.performItemClick(null, food, food);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer closes first
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<PurchaseFlowActivity> flowController = Robolectric.buildActivity(PurchaseFlowActivity.class, next).setup();
        PurchaseFlowActivity flow = flowController.get();
        View screen = flow.getWindow().getDecorView();
        // the cinemas that sell food (not Garlerex Harbourside), then collecting at the counter
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Garlerex Central")));
        assertFalse(RunningApp.visibleTexts(screen).contains("Garlerex Harbourside"));
        RunningApp.click(screen, "Garlerex Central");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Express order and collect")));
        RunningApp.click(screen, "Express order and collect");
        RunningApp.click(screen, "Continue");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Popcorn")));
        // the menu: choosing Popcorn opens its pop-up, which adds one to the order
        RunningApp.click(screen, "Popcorn");
        Intent popupIntent = shadowOf(flow).getNextStartedActivity();
        flowController.pause(); // the item's pop-up covers the flow
        ConcessionPopupActivity popup = Robolectric.buildActivity(ConcessionPopupActivity.class, popupIntent).setup().get();
        View popupScreen = popup.getWindow().getDecorView();
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(popupScreen).contains("Add to order")));
        RunningApp.click(popupScreen, "Add to order");
        assertTrue(RunningApp.waitFor(popup::isFinishing));
        shadowOf(flow).receiveResult(popupIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        flowController.resume();
        // back in the menu, the order's total holds the popcorn
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).stream().filter("NZ$7.50"::equals).count() == 2));
        RunningApp.click(screen, "Next");
        // the summary of the order: the server is sent the food (order/concessions) when the user goes on to pay
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("1 x Popcorn")));
        RunningApp.click(screen, "Pay");
        // pays by credit card with the customer's details
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(screen).contains("Pay now")));
        flow.findViewById(R.id.payment_method_credit_radio_button).performClick();
        int[] fields = {R.id.payment_method_credit_name, R.id.payment_method_credit_number,
                R.id.payment_method_credit_expiry_month, R.id.payment_method_credit_expiry_year,
                R.id.payment_method_credit_security_code, R.id.view_customer_details_first_name,
                R.id.view_customer_details_last_name, R.id.view_customer_details_email, R.id.view_customer_details_phone};
        String[] values = {"Ann Smith", "4111111111111111", "12", "2030", "123", "Ann", "Smith", "ann@example.com", "021555123"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) flow.findViewById(fields[i])).setText(values[i]);
        }
        RunningApp.click(screen, "Pay now");
        assertTrue(RunningApp.waitFor(flow::isFinishing));
        // the server booked the popcorn at its price
        assertTrue(app.server.requests().contains("POST /WSVistaWebClient/RESTTicketing.svc/order/concessions"));
        assertEquals(1, app.server.bookings().size());
        assertEquals(750, app.server.bookings().get(0).totalCents());
        shadowOf(main).receiveResult(next, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
        // the flow hands the booking back to the home screen, whose booking page lists the popcorn
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("1 x Popcorn", "NZ$7.50"))));
    }
}
