/*
 * Card networks recognised from a card number, with AnyCard as the fallback.
 */
package nz.co.garlerex.android.movie.abc.utils;

public enum CreditCardCompany {
    AmericanExpress,
    Visa,
    MasterCard,
    AnyCard
}
