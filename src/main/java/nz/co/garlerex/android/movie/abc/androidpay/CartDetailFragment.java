/*
 * Shows a summary of the current order for Android Pay. It shows the film title, the cinema name,
 * a row for each order item, an optional booking fee row, the customer's name and email, and the
 * balance still due. Everything is read from injected order state and services, which are injected
 * in onCreate before onCreateView reads them. A film or cinema that cannot be found hides its line
 * instead of failing.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.OrderItem;
import nz.co.garlerex.android.movie.abc.ui.views.BasketViewHolder;

import com.google.inject.Inject;

public class CartDetailFragment extends Fragment {
    @Inject
    private SelectedConcessions selectedConcessions;
    @Inject
    private FilmData filmData;
    @Inject
    private CinemaData cinemaData;
    @Inject
    private OrderState orderState;
    @Inject
    private PaymentPresenter paymentPresenter;

    @Inject
    private FeeService feeService;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before onCreateView, since every field read there is injected here.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_cart_detail, container, false);

        // Both ids are looked up in the data stores; an unknown id gives null, which the checks
        // below turn into a hidden line.
        String filmId = orderState.getFilmId().getValue();
        Film film = filmData.getFilmForId(filmId);
        String cinemaId = orderState.getCinemaId().getValue();
        Cinema cinema = cinemaData.getCinemaForId(cinemaId);

        TextView filmTitleView = (TextView) view.findViewById(R.id.film_title);
        if (film != null) {
            filmTitleView.setVisibility(View.VISIBLE);
            filmTitleView.setText(film.getTitle());
        } else {
            filmTitleView.setVisibility(View.GONE);
        }

        TextView cinemaTextView = (TextView) view.findViewById(R.id.cinema);
        if (cinema != null) {
            cinemaTextView.setVisibility(View.VISIBLE);
            cinemaTextView.setText(cinema.getName());
        } else {
            cinemaTextView.setVisibility(View.GONE);
        }

        ViewGroup basketContainer = (ViewGroup) view.findViewById(R.id.basket_container);
        // The item rows are built the same way as the masked wallet request in
        // AbstractAndroidPayPresenterImpl, so the lists match.
        List<OrderItem> orderItems = BasketViewHolder.buildOrderItemViewModels(orderState, feeService, selectedConcessions);

        //add one more row for the booking fee
        for (int i = 0; i <= orderItems.size(); i++) {
            View layout = inflater.inflate(R.layout.order_children, basketContainer, false);
            TextView orderNameTextView = (TextView) layout.findViewById(R.id.order_name);
            TextView orderPriceTextView = (TextView) layout.findViewById(R.id.order_price);

            if (i < orderItems.size()) {
                OrderItem orderItem = orderItems.get(i);
                // Example: an item with name "Adult" and quantity 2 shows as "Adult (2x): ".
                orderNameTextView.setText(String.format("%s (%sx): ", orderItem.name, orderItem.quantity));
                orderPriceTextView.setText(WalletUtil.formatPrice(getActivity(), orderItem.priceInCents));
                basketContainer.addView(layout);
            } else {
                int bookingFeeCents = orderState.getBookingFeeCents().getValue();
                // The fee row is added only for a positive fee that is not inclusive; otherwise
                // the view inflated for this slot is dropped and no row appears.
                if (bookingFeeCents > 0 && !feeService.isFeeInclusive()) {

                    orderNameTextView.setText(String.format("%s: ", getString(R.string.remote_service_booking_fee)));
                    orderPriceTextView.setText(WalletUtil.formatPrice(getActivity(), bookingFeeCents));
                    basketContainer.addView(layout);
                }

            }
        }

        TextView customerNameLabel = (TextView) view.findViewById(R.id.customer_name_label);
        customerNameLabel.setText(String.format("%s%s", getString(R.string.name), ": "));

        TextView customerNameTextView = (TextView) view.findViewById(R.id.customer_name);
        customerNameTextView.setText(String.format("%s %s", orderState.getCustomerFirstName().getValue(), orderState.getCustomerLastName().getValue()));

        TextView customerEmailLabel = (TextView) view.findViewById(R.id.customer_email_label);
        customerEmailLabel.setText(String.format("%s%s", getString(R.string.email), ": "));

        TextView customerEmailTextView = (TextView) view.findViewById(R.id.customer_email);
        customerEmailTextView.setText(orderState.getCustomerEmail().getValue());

        TextView totalTextView = (TextView) view.findViewById(R.id.total_amount);
        // The total is the balance reported by the payment presenter, not a sum of the rows above,
        // so it can differ from them once partial payments exist.
        totalTextView.setText(WalletUtil.formatPrice(getActivity(), paymentPresenter.getPartialPayments().getBalanceCents()));

        return view;
    }
}
