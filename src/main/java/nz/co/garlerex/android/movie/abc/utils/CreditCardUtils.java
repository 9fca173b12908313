/*
 * Guesses a card's network from its leading digits: 34 or 37, then 4, then 51 to 55, each followed
 * by more digits.
 */
package nz.co.garlerex.android.movie.abc.utils;

public class CreditCardUtils {
    public static CreditCardCompany findCreditCardCompany(String creditCardNumber) {
        // Anything unmatched, including numbers with spaces, stays AnyCard.
        CreditCardCompany result = CreditCardCompany.AnyCard;
        if (creditCardNumber.matches("^3[47][0-9]{5,}$")) {
            result = CreditCardCompany.AmericanExpress;
        } else if (creditCardNumber.matches("^4[0-9]{6,}$")) {
            result = CreditCardCompany.Visa;
        } else if (creditCardNumber.matches("^5[1-5][0-9]{5,}$")) {
            result = CreditCardCompany.MasterCard;
        }
        return result;
    }

}
