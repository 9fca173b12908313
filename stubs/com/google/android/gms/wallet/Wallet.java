/*
 * Stand-in for the Google Wallet / Android Pay client API (play-services-wallet), which no
 * registry serves here. It holds only the members the app calls. As a payment service it answers
 * "not ready to pay" and never hands out a wallet, unless a test's own call to setReadyToPay
 * says otherwise; loadFullWallet never pays.
 */
package com.google.android.gms.wallet;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class Wallet {

    private static final Api.ClientKey<NoServiceClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<NoServiceClient, WalletOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<NoServiceClient, WalletOptions>() {
                @Override
                public NoServiceClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                   WalletOptions options,
                                                   GoogleApiClient.ConnectionCallbacks callbacks,
                                                   GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new NoServiceClient();
                }
            };

    public static final Api<WalletOptions> API = new Api<>("Wallet.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final Payments Payments = new NotReadyPayments();

    private static volatile boolean readyToPay;

    private Wallet() {
    }

    /**
     * Stand-in only, for tests: what isReadyToPay answers from now on (false until set).
     */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public static final class WalletOptions implements Api.ApiOptions.HasOptions {
        private int environment;
        private int theme;

        private WalletOptions() {
        }

        public static final class Builder {
            private final WalletOptions options = new WalletOptions();

            public Builder setEnvironment(int environment) {
                options.environment = environment;
                return this;
            }

            public Builder setTheme(int theme) {
                options.theme = theme;
                return this;
            }

            public WalletOptions build() {
                return options;
            }
        }
    }

    /**
     * Answers isReadyToPay at once with a successful status whose value is the test-set flag;
     * loadFullWallet starts nothing, so no full wallet ever arrives.
     */
    private static final class NotReadyPayments implements Payments {
        @Override
        public PendingResult<BooleanResult> isReadyToPay(GoogleApiClient client) {
            // The client argument is ignored, so this answers from the flag even though
            // NoServiceClient never connects; in Play services the call goes through the client's
            // connection.
            return new ImmediateResult<>(new BooleanResult(Status.RESULT_SUCCESS, readyToPay));
        }

        @Override
        public void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode) {
        }
    }

    private static final class ImmediateResult<R extends com.google.android.gms.common.api.Result>
            extends PendingResult<R> {
        private final R result;
        private boolean canceled;

        ImmediateResult(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            // The callback runs synchronously on the caller's thread, before setResultCallback
            // returns; a Play services PendingResult delivers it later through the client's
            // Looper.
            if (!canceled) {
                callback.onResult(result);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }

    /**
     * The connection to the wallet service, as on a device without Play services: connecting
     * reports SERVICE_MISSING, which GoogleApiClient passes to its connection-failed listener.
     */
    private static final class NoServiceClient implements Api.Client {
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public android.content.Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public android.os.IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
