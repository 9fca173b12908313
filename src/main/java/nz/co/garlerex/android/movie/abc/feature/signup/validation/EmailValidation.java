/*
 * Holds a regular expression for email addresses that accepts Latin and Cyrillic letters, digits
 * and a few symbols in both the local part and the domain.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

public class EmailValidation {
    public static final String EMAIL_REGEX = "[a-zA-Zа-яА-ЯёЁ0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Zа-яА-ЯёЁ0-9][a-zA-Zа-яА-ЯёЁ0-9\\-]{0,64}(\\.[a-zA-Zа-яА-ЯёЁ0-9][a-zA-Zа-яА-ЯёЁ0-9\\-]{1,25})+";
}
