/*
 * Pays for the current order in one call to the ticketing order/payment endpoint, using every
 * entry of the supplied payment list. It fills the PostServiceOperation hooks: getUrl and
 * getRequest shape the POST, configureRequest limits it to a single attempt with the payment
 * timeout, and onComplete maps the legacy reply to the new response type and persists it through
 * BookingService. The request reads customer details from OrderState and the signed-in member from
 * LoyaltyService. For pickup orders it also adds notification info from its collection service.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations.payment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.ConfirmOrderRequest;
import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponseLegacy;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.INotificationInfoCollectionService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.PostServiceOperation;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyPostRequest;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.ConcessionItemDeliveryModeHelper;

import unnamed.MemberProfile;
import unnamed.PaymentDetails;
import com.google.common.base.Strings;

public class PartialPaymentsOrderOperation
    extends
    PostServiceOperation<ConfirmOrderRequest, ConfirmOrderResponseLegacy> {

    private final BookingService bookingService;
    private final LoyaltyService loyaltyService;
    private final ConnectivitySettings connectivitySettings;
    private final RequestQueue requestQueue;
    private final OrderState order;
    /**
     * The same list object becomes the request's payment array and is later attached to the
     * persisted response, so each use sees its contents as they are at that moment.
     */
    private final List<PaymentDetails> paymentInfoList;
    private final UserSettings userSettings;
    private final TrackingService trackingService;
    private final INotificationInfoCollectionService notificationInfoCollectionService;
    private final SelectedConcessions selectedConcessions;

    public PartialPaymentsOrderOperation(
        VistaApplication application,
        RequestQueue requestQueue,
        OrderState order,
        BookingService bookingService,
        LoyaltyService loyaltyService,
        ConnectivitySettings connectivitySettings,
        List<PaymentDetails> paymentInfoList,
        UserSettings userSettings,
        TrackingService trackingService,
        INotificationInfoCollectionService notificationInfoCollectionService,
        SelectedConcessions selectedConcessions) {

        super(application, requestQueue);

        this.bookingService = bookingService;
        this.loyaltyService = loyaltyService;
        this.connectivitySettings = connectivitySettings;
        this.requestQueue = requestQueue;

        this.order = order;
        this.paymentInfoList = paymentInfoList;
        this.userSettings = userSettings;
        this.trackingService = trackingService;
        this.notificationInfoCollectionService = notificationInfoCollectionService;
        this.selectedConcessions = selectedConcessions;
    }

    @Override
    protected String getUrl() {
        return connectivitySettings.getHostUrl()
            + "/WSVistaWebClient/RESTTicketing.svc/order/payment";
    }

    @Override
    protected ConfirmOrderRequest getRequest() {
        final ConfirmOrderRequest request = RequestFactory
            .create(ConfirmOrderRequest.class, connectivitySettings);

        // Guava's nullToEmpty sends an empty string when there is no session id; the same applies
        // to the email, phone and zip code below.
        request.UserSessionId = Strings.nullToEmpty(order.getUserSessionId());

        // OptionalMemberId is set only for a signed-in member; otherwise it keeps whatever
        // RequestFactory gave it.
        final MemberProfile loyaltyMember = loyaltyService.getCurrentLoyaltyMember();
        if (loyaltyMember != null) { request.OptionalMemberId = loyaltyMember.MemberId; }

        // First and last name are joined by one space, so "Ann" and "Lee" become "Ann Lee".
        request.CustomerName = String
            .format("%s %s",
                order.getCustomerFirstName().getValue(),
                order.getCustomerLastName().getValue());
        request.CustomerEmail = Strings.nullToEmpty(order.getCustomerEmail().getValue());
        request.CustomerPhone = Strings.nullToEmpty(order.getCustomerPhoneNumber().getValue());
        request.CustomerZipCode = Strings.nullToEmpty(order.getZipCode().getValue());

        request.PrintTemplateName = "";
        request.ReturnPrintStream = true;
        request.PerformPayment = true;

        request.OptionalReturnMemberBalances = true;
        // The array keeps the list's order, and an empty list yields an empty array.
        request.PaymentInfoCollection = paymentInfoList.toArray(new PaymentDetails[paymentInfoList.size()]);

        // NotificationInfo is collected only when the selection includes pickup items and the
        // order is not in the food-and-drink flow; otherwise the field is left as created.
        if(ConcessionItemDeliveryModeHelper.includeItemsForPickup(order, selectedConcessions) && !order.isFoodAndDrinkFlow()) {
            request.NotificationInfo = notificationInfoCollectionService.CollectNotificationInfo();
        }

        return request;

    }

    @Override
    protected void onComplete(
        ConfirmOrderResponseLegacy result) {
        // The base class's completion handling runs first; then the legacy reply is mapped and the
        // payment list attached before the order is persisted.
        super.onComplete(result);
        ConfirmOrderResponse confirmOrderResponse = ConfirmOrderResponse.mapLegacyToNew(result);
        confirmOrderResponse.setPaymentInfoList(paymentInfoList);
        bookingService.persistSuccessfulOrder(confirmOrderResponse);
    }

    /**
     * DefaultRetryPolicy with zero retries means one attempt and an unused backoff multiplier; if
     * getPaymentTimeoutMs returned 60000, that attempt would wait up to 60 seconds.
     */
    @Override
    protected void
        configureRequest(VistaVolleyPostRequest<ConfirmOrderResponseLegacy> request) {
        super.configureRequest(request);
        // no retries for payment requests
        request.setRetryPolicy(new DefaultRetryPolicy(connectivitySettings.getPaymentTimeoutMs(),
            0, 1f));
    }
}
