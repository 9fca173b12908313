/*
 * Declares loyalty settings: enablement and member-only purchasing, card wallet, default club,
 * barcode format, points display and formatting, password length limits, sign-in and sign-up
 * options, login on startup, and URLs for password reset and sign-up terms.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import com.google.zxing.BarcodeFormat;

public interface LoyaltySettings {

    boolean getAllowLoyaltyPurchasesOnly();

    boolean getCardWalletEnabled();

    String getDefaultClubId();

    String getFormattedPoints(final double points);

    boolean getLoginOnStartup();

    BarcodeFormat getLoyaltyBarcodeFormat();

    int getLoyaltyDisplayPoints();

    boolean getLoyaltyEnabled();

    boolean getLoyaltyHideMessages();

    LoyaltyHomeOption getLoyaltyHome();

    int getPasswordMaxLength();

    int getPasswordMinLength();

    String getPosType();

    String getResetPasswordUrl();

    boolean getShowOnlyMemberTicketsWhenSignedIn();

    boolean getSignInUsingEmail();

    SignUpOption getSignUpOption();

    String getSignupTermsAndConditionsUrl();

    boolean getUseLoyaltyForCustomerDetails();

}
