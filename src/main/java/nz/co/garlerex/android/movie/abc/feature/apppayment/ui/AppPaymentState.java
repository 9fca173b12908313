/*
 * Holds the state, payment method, start result and app id of the external payment in progress as
 * plain fields, with no rules between them. reset returns all four to their starting values.
 */
package nz.co.garlerex.android.movie.abc.feature.apppayment.ui;

import unnamed.StandardCheckoutResult;

/**
 * Progress of one payment made in another app. It outlives the payment component, since the user
 * leaves the app to pay; AppPaymentModule binds it as a singleton.
 */
public class AppPaymentState {

    public enum State {
        Idle,
        Authorising,
        Authorised,
        AuthoriseCancelled,
        AuthoriseFailed,
        Completing
    }

    /**
     * Starts as Idle, the same value that reset restores.
     */
    private State state = State.Idle;
    private String paymentMethod;
    private StandardCheckoutResult result;
    /**
     * AppPaymentComponent neither reads nor writes this field; reset clears it along with the
     * rest.
     */
    private String appId;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * The payment method of the component that started the payment.
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * The server's answer to the start of the payment, with the data that launches the app.
     */
    public StandardCheckoutResult getResult() {
        return result;
    }

    public void setResult(StandardCheckoutResult result) {
        this.result = result;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Runs before each new payment and after every success or failure. It leaves paymentMethod
     * null, which no component's method equals.
     */
    public void reset() {
        state = State.Idle;
        paymentMethod = null;
        result = null;
        appId = null;
    }
}
