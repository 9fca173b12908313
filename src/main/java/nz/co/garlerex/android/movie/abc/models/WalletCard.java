/*
 * Holds a wallet card, with its type, access token, masked number and raw expiry string, and turns
 * that expiry into display text through a string resource. The three static SimpleDateFormat
 * instances are shared by every call to getFormattedExpiry: one parses the stored form and two
 * render the month and the year.
 */
package nz.co.garlerex.android.movie.abc.models;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import nz.co.garlerex.android.movie.abc.R;

import unnamed.StringUtils;

@SuppressLint("SimpleDateFormat")
public class WalletCard implements Serializable {

    /**
     * Stored expiries are read as a four-digit year, two-digit month and two-digit day; the month
     * formatter gives the default locale's short month name.
     */
    private static final SimpleDateFormat vistaCardExpiryParser = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat dateMonthFormatter = new SimpleDateFormat("MMM");
    private static final SimpleDateFormat dateYearFormatter = new SimpleDateFormat("yyyy");

    private String mAccessToken = null;

    private String mMaskedCardNumber = null;

    private String mCardExpiry = null;

    private WalletCardType mType = null;

    public WalletCard(WalletCardType type, String accessToken, String maskedCardNumber, String cardExpiry) {
        mType = type;
        mAccessToken = accessToken;
        mMaskedCardNumber = maskedCardNumber;
        mCardExpiry = cardExpiry;
    }

    /**
     * An empty expiry and an unparseable value both give an empty string, because the result
     * starts empty and the catch leaves it unchanged. A parsed value fills the resource's two
     * placeholders, month first and then year.
     */
    public static String getFormattedExpiry(Context context, String cardExpiry) {
        String formattedCardExpiry = "";

        if (StringUtils.isEmpty(cardExpiry)) {
            return formattedCardExpiry;
        }

        try {
            Date parsedExpiry = vistaCardExpiryParser.parse(cardExpiry);

            formattedCardExpiry = context.getString(R.string.profile_wallet_saved_cards_summary_expiry, dateMonthFormatter.format(parsedExpiry), dateYearFormatter.format(parsedExpiry));
        } catch (ParseException pe) { }

        return formattedCardExpiry;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getMaskedCardNumber() {
        return mMaskedCardNumber;
    }

    public String getCardExpiry() {
        return mCardExpiry;
    }

    public WalletCardType getType() {
        return mType;
    }

    /**
     * Formats this card's own stored expiry through the static overload.
     */
    public String getFormattedExpiry(Context context) {
        return getFormattedExpiry(context, getCardExpiry());
    }

    /**
     * Hashes the same three fields that equals compares; the card type is part of neither, so
     * cards that differ only in type are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mAccessToken == null) ? 0 : mAccessToken.hashCode());
        result = prime * result + ((mCardExpiry == null) ? 0 : mCardExpiry.hashCode());
        result = prime * result + ((mMaskedCardNumber == null) ? 0 : mMaskedCardNumber.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof WalletCard))
            return false;
        WalletCard other = (WalletCard)obj;
        // Each field must be null on both sides or equal by String.equals.
        if (mAccessToken == null) {
            if (other.mAccessToken != null)
                return false;
        } else if (!mAccessToken.equals(other.mAccessToken))
            return false;
        if (mCardExpiry == null) {
            if (other.mCardExpiry != null)
                return false;
        } else if (!mCardExpiry.equals(other.mCardExpiry))
            return false;
        if (mMaskedCardNumber == null) {
            return other.mMaskedCardNumber == null;
        } else return mMaskedCardNumber.equals(other.mMaskedCardNumber);
    }

    public enum WalletCardType {
        NotAvailable,
        SavedCreditCard,
        NewCard;
    }
}
