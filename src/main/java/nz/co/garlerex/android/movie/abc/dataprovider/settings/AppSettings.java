/*
 * Combines twelve settings interfaces into one type, so a single implementation exposes every app
 * configuration getter through one reference.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface AppSettings
        extends BusinessSettings,
                ConnectivitySettings,
                DevSettings,
                FeedbackSettings,
                LocationSettings,
                LoyaltySettings,
                PaymentSettings,
                SeatingSettings,
                TicketingSettings,
                UiFlowSettings,
                UpgradeSettings,
                VoucherSettings {
}
