/*
 * Tracks the current login state as a guarded state machine, starting at LOGGED_IN when a loyalty
 * member is already stored and at INITIAL otherwise. Bus events for member login and logout drive
 * it to LOGGED_IN or NOT_LOGGED_IN. Pushed fragments that implement ChangesLoginState can also
 * move it. Each change made through setCurrent is announced with a LoginStateChangedEvent.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public class LoginStateController {
    private LoginState mCurrent = LoginState.INITIAL;
    /**
     * True when the most recent ChangesLoginState fragment got the state it asked for; if a plain
     * fragment is pushed next, the state drops back to NOT_LOGGED_IN.
     */
    private boolean mLastPushedFragmentChangedLoginState;
    private final BusInterface mBus;

    @Inject
    public LoginStateController(final BusInterface bus, final LoyaltyMemberStorage loyaltyMemberStorage) {
        mBus = bus;
        mBus.register(this);

        // Assigning LOGGED_IN directly bypasses setCurrent, so no change event is posted for the
        // starting state.
        if (loyaltyMemberStorage.getLoyaltyMember() != null) {
            mCurrent = LoginState.LOGGED_IN;
        }
    }

    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(final LoyaltyMemberLoggedInEvent message) {
        setCurrent(LoginState.LOGGED_IN);
        // Cleared so that pushing the next ordinary fragment does not log the user back out.
        mLastPushedFragmentChangedLoginState = false;
    }

    @Subscribe
    public void onLoyaltyMemberLoggedOutEvent(final LoyaltyMemberLoggedOutEvent message) {
        setCurrent(LoginState.NOT_LOGGED_IN);
    }

    public void onFragmentPushed(final VistaContentFragment fragment) {
        if (fragment instanceof ChangesLoginState) {
            final LoginState newState = ((ChangesLoginState) fragment).getNewState();
            // The flag is true only if the request was accepted. For example, from LOGGED_IN a
            // fragment asking for LOGIN_ATTEMPT is refused, setCurrent returns LOGGED_IN, and the
            // flag becomes false.
            mLastPushedFragmentChangedLoginState = setCurrent(newState) == newState;
        } else if (mLastPushedFragmentChangedLoginState) {
            // Setting NOT_LOGGED_IN takes effect from every state except INITIAL, which refuses
            // it.
            setCurrent(LoginState.NOT_LOGGED_IN);
        }
    }

    public LoginState getCurrent() {
        return mCurrent;
    }

    /** Applies only the allowed state transitions and posts an event when the state changes. */
    public LoginState setCurrent(final LoginState value) {
        LoginState oldState = mCurrent;

        // A refused request falls through the inner switch and leaves mCurrent unchanged. For
        // example, INITIAL accepts only INITIAL or LOGIN_ATTEMPT, so a logout event at INITIAL
        // keeps INITIAL.
        switch (mCurrent) {
            case INITIAL:
                switch (value) {
                    case INITIAL:
                    case LOGIN_ATTEMPT:
                        mCurrent = value;
                }
                break;
            case LOGIN_ATTEMPT:
                switch (value) {
                    case LOGIN_ATTEMPT:
                    case SIGN_UP_ATTEMPT:
                    case NOT_LOGGED_IN:
                    case LOGGED_IN:
                        mCurrent = value;
                }
                break;
            case SIGN_UP_ATTEMPT:
                switch (value) {
                    case LOGIN_ATTEMPT:
                    case SIGN_UP_ATTEMPT:
                    case NOT_LOGGED_IN:
                    case LOGGED_IN:
                        mCurrent = value;
                }
                break;
            case NOT_LOGGED_IN:
                switch (value) {
                    case LOGIN_ATTEMPT:
                    case NOT_LOGGED_IN:
                        mCurrent = value;
                }
                break;
            case LOGGED_IN:
                switch (value) {
                    case NOT_LOGGED_IN:
                    case LOGGED_IN:
                        mCurrent = value;
                }
                break;
        }

        // Moves to the same state, such as LOGGED_IN to LOGGED_IN, are accepted but post nothing,
        // since the state did not change.
        if (mCurrent != oldState) {
            mBus.post(new LoginStateChangedEvent(mCurrent));
        }

        // Callers compare this with the state they asked for to learn whether the move was
        // accepted.
        return mCurrent;
    }
}
