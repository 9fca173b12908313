/*
 * Runs a MasterPass payment for a view. setupCards loads saved wallet cards and switches the view
 * to express mode. startPayment tries express checkout with the selected card, or standard
 * checkout when none is selected, and either can open MasterPassActivity at a redirect URL. The
 * activity's outcome reaches onActivityResult, is kept in openUrlResult or paymentCancelled, and
 * is acted on in the next onResume, which passes a return URL to handleAppReturn to finish the
 * payment. Success opens booking details and resets order state; failures offer a retry for
 * network errors, an alert leading to past purchases when no booking was created, or an error
 * message.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.ServiceError;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentError;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.models.WalletCardView;
import nz.co.garlerex.android.movie.abc.feature.payments.models.ExternalWalletPaymentResult;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardPaymentFragment;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import unnamed.CardWalletDetails;
import com.google.inject.Inject;
import unnamed.StandardCheckoutResult;
import unnamed.StringUtils;

public class MasterPassPresenter implements IMasterPassPresenter {
    /**
     * Passed to MasterPassActivity.open and matched in onActivityResult; results carrying any
     * other request code are ignored here.
     */
    private static final int REQUEST_CODE = 1;

    private final IMasterPassService masterPassService;
    private final IErrorPresenter errorPresenter;
    private final IOrderStateService orderStateService;
    private final StringResources stringResources;

    final ISnackbarPresenter snackbarPresenter;
    final IContextProvider contextProvider;
    AlertManager alertManager;

    IMasterPassView view;
    /**
     * Outcome of MasterPassActivity stored by onActivityResult until onResume handles it; null
     * means nothing is pending.
     */
    MasterPassActivity.Result openUrlResult;
    /**
     * Set when the activity returns RESULT_CANCELED so that the next onResume hides the payment
     * progress once, then cleared.
     */
    boolean paymentCancelled;

    @Inject
    public MasterPassPresenter(IContextProvider contextProvider,
                               IMasterPassService masterPassService,
                               IErrorPresenter errorPresenter,
                               IOrderStateService orderStateService,
                               ISnackbarPresenter snackbarPresenter,
                               StringResources stringResources,
                               AlertManager alertManager) {
        this.contextProvider = contextProvider;
        this.masterPassService = masterPassService;
        this.errorPresenter = errorPresenter;
        this.orderStateService = orderStateService;
        this.snackbarPresenter = snackbarPresenter;
        this.stringResources = stringResources;
        this.alertManager = alertManager;
    }

    @Override
    public void setView(IMasterPassView view) {
        this.view = view;
    }

    @Override
    public void setupCards() {
        // Without a view nothing is shown and the card wallet service is not called.
        if (view == null) {
            return;
        }

        // Standard mode is the default: only a successful card load switches to Express, so a
        // disallowed express checkout or a failed load leaves Standard in place.
        view.setMode(MasterPassCheckoutMode.Standard);

        if (!masterPassService.isExpressCheckoutAllowed()) {
            return;
        }

        view.setLoadingProgressVisible(true);
        masterPassService.getExternalCardWallet()
                .then(new DoneCallback<List<CardWalletDetails>>() {
                    @Override
                    public void onDone(List<CardWalletDetails> results) {
                        // Each wallet entry becomes a card view built from its access token and
                        // masked card number. An empty list gives an empty array, yet the view
                        // still switches to Express.
                        WalletCardView[] cardViews = new WalletCardView[results.size()];
                        for (int i = 0; i < results.size(); i++) {
                            cardViews[i] = new WalletCardView(
                                    results.get(i).AccessToken,
                                    results.get(i).MaskedCardNumber);
                        }

                        // The view may have been detached while the request ran, so it is checked
                        // again after the cards are built.
                        if (view == null) {
                            return;
                        }
                        view.setCards(cardViews);
                        view.setLoadingProgressVisible(false);
                        view.setMode(MasterPassCheckoutMode.Express);
                    }
                })
                .fail(new FailCallback<ServiceError>() {
                    @Override
                    public void onFail(ServiceError error) {
                        if (view == null) {
                            return;
                        }
                        view.setLoadingProgressVisible(false);
                        // Only network errors offer a retry, which reruns setupCards from the
                        // start; other errors just hide the progress and stay in Standard mode.
                        if (error.type == ServiceError.Type.NetworkError) {
                            snackbarPresenter.showSnackbar(error.message, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setupCards();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void startPayment(final Fragment fragment) {
        // Progress is shown before branching; each failure path below either hides it or passes it
        // on to the standard checkout.
        view.setPaymentProgressVisible(true);

        WalletCardView selectedCard = view.getSelectedCard();
        // With no card selected, the standard redirect flow is used instead of express checkout.
        if (selectedCard == null) {
            startStandardCheckoutPayment(fragment);
            return;
        }

        masterPassService.startExpressCheckoutPayment(selectedCard.id)
                .then(new DoneCallback<ExternalWalletPaymentResult>() {
                    @Override
                    public void onDone(ExternalWalletPaymentResult result) {
                        // A redirect URL takes priority: the activity is opened at it and its
                        // outcome comes back through onActivityResult. Without one, a completed
                        // booking ends the flow at once; a result with neither throws
                        // IllegalStateException.
                        if (!StringUtils.isNullOrEmpty(result.paymentRedirectUrl)) {
                            MasterPassActivity.open(fragment, REQUEST_CODE, result.paymentRedirectUrl);
                        } else if (result.completedBooking != null) {
                            onPaymentComplete(result.completedBooking.vistaBookingId);
                        } else {
                            throw new IllegalStateException();
                        }
                    }
                })
                .fail(new FailCallback<PaymentError>() {
                    @Override
                    public void onFail(PaymentError error) {
                        view.setPaymentProgressVisible(false);
                        // Network errors offer a retry of the whole express attempt;
                        // BookingNotCreated shows an alert whose button opens past purchases; any
                        // other error falls back to standard checkout, which shows progress again.
                        if (error.type == ServiceError.Type.NetworkError) {
                            snackbarPresenter.showSnackbar(error.message,
                                    R.string.retry, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startPayment(fragment);
                                        }
                                    });
                        } else if (error.extendedType == PaymentError.Type.BookingNotCreated) {
                            alertManager.showAlertDialog((Activity)contextProvider.getActivityContext(), error.message, (di, i) -> {
                                WizardPaymentFragment.openPastPurchases((Activity) contextProvider.getActivityContext());
                            });
                        } else {
                            startStandardCheckoutPayment(fragment);
                        }
                    }
                });
    }

    /**
     * Requests a standard checkout and opens MasterPassActivity at the returned redirect URL.
     * Network failures offer a retry of this method; all other failures end in onPaymentFailed.
     */
    final void startStandardCheckoutPayment(final Fragment fragment) {
        view.setPaymentProgressVisible(true);

        masterPassService.startStandardCheckoutPayment()
                .done(new DoneCallback<StandardCheckoutResult>() {
                    @Override
                    public void onDone(StandardCheckoutResult result) {
                        MasterPassActivity.open(fragment, REQUEST_CODE, result.getRedirectUrl());
                    }
                })
                .fail(new FailCallback<ServiceError>() {
                    @Override
                    public void onFail(ServiceError error) {
                        view.setPaymentProgressVisible(false);
                        if (error.type == ServiceError.Type.NetworkError) {
                            snackbarPresenter.showSnackbar(error.message, R.string.retry,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startStandardCheckoutPayment(fragment);
                                        }
                                    });
                        } else {
                            onPaymentFailed(error.message);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave no pending result and show no error; the payment progress is
        // hidden on the next resume.
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_CANCELED) {
            // Any result code other than RESULT_CANCELED is wrapped by
            // MasterPassActivity.createResult and left for onResume.
            openUrlResult = MasterPassActivity.createResult(resultCode, data);
        } else if (requestCode == REQUEST_CODE) {
            paymentCancelled = true;
        }
    }

    @Override
    public void onResume() {
        // A cancellation only hides the progress; a pending openUrlResult is still handled below.
        if (paymentCancelled) {
            paymentCancelled = false;
            view.setPaymentProgressVisible(false);
        }
        if (openUrlResult == null) {
            return;
        }

        // An error from the activity is reported with the user-cancelled message, and the result
        // is cleared so a later resume does not report it again.
        if (openUrlResult.error != null) {
            onPaymentFailed(stringResources.getString(R.string.masterpass_error_user_cancelled));
            openUrlResult = null;
            return;
        }

        // openUrlResult is not cleared here. It is cleared when finishRedirectPayment settles, or
        // at once for a return URL that is not a completed payment, which is reported as a user
        // cancellation.
        handleAppReturn(openUrlResult.returnUrl);
    }

    /**
     * Decides from the return URI whether the payment went through. A completed redirect is
     * finished through the service; on failure a network error retries with the same URI,
     * BookingNotCreated leads to past purchases, and any other error is shown rather than falling
     * back to standard checkout.
     */
    final void handleAppReturn(final Uri uri) {
        if (masterPassService.isRedirectPaymentCompleted(uri)) {
            view.setPaymentProgressVisible(true);
            masterPassService.finishRedirectPayment(uri)
                    .always(new AlwaysCallback<Booking, PaymentError>() {
                        @Override
                        public void onAlways(Promise.State state, Booking resolved, PaymentError rejected) {
                            // Runs on either outcome, clearing the pending result and hiding
                            // progress so neither is left behind after success or failure.
                            openUrlResult = null;
                            view.setPaymentProgressVisible(false);
                        }
                    })
                    .done(new DoneCallback<Booking>() {
                        @Override
                        public void onDone(Booking booking) {
                            onPaymentComplete(booking.vistaBookingId);
                        }
                    })
                    .fail(new FailCallback<PaymentError>() {
                        @Override
                        public void onFail(PaymentError error) {
                            if (error.type == ServiceError.Type.NetworkError) {
                                snackbarPresenter.showSnackbar(error.message, R.string.retry,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                handleAppReturn(uri);
                                            }
                                        });
                            } else if (error.extendedType == PaymentError.Type.BookingNotCreated) {
                                alertManager.showAlertDialog((Activity)contextProvider.getActivityContext(), error.message, (di, i) ->
                                        WizardPaymentFragment.openPastPurchases((Activity) contextProvider.getActivityContext()));
                            } else {
                                onPaymentFailed(error.message);
                            }
                        }
                    });
        } else {
            openUrlResult = null;
            onPaymentFailed(stringResources.getString(R.string.masterpass_error_user_cancelled));
        }
    }

    /**
     * Hides progress, opens the booking details page for the given booking id in the current
     * activity, then resets the order state.
     */
    final void onPaymentComplete(String bookingId) {
        view.setPaymentProgressVisible(false);

        WizardPaymentFragment.openBookingDetailsPage((Activity) contextProvider.getActivityContext(), bookingId);
        orderStateService.reset();
    }

    /**
     * Shared end of failed payments: hides progress and shows the message through the error
     * presenter.
     */
    final void onPaymentFailed(String errorMessage) {
        view.setPaymentProgressVisible(false);
        errorPresenter.showError(errorMessage);
    }
}
