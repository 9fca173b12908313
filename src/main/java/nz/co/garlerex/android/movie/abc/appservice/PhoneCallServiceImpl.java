/*
 * Delegates dialling to ExternalIntentLauncher with the injected Context and returns its boolean
 * unchanged.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.content.Context;

import nz.co.garlerex.android.movie.abc.ExternalIntentLauncher;

import com.google.inject.Inject;

public class PhoneCallServiceImpl implements PhoneCallService {
    private final Context context;

    @Inject
    public PhoneCallServiceImpl(final Context context) {
        this.context = context;
    }

    @Override
    public boolean call(final String phoneNumber) {
        // No validation or formatting happens here before the number reaches launchDialler.
        return ExternalIntentLauncher.launchDialler(context, phoneNumber);
    }
}
