/*
 * Contract that the concession views read for text, price, points and edit state.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

public interface IConcessionViewModel {
    CharSequence getLoyaltyPoints();
    CharSequence getTitle();
    CharSequence getDetails();
    CharSequence getPrice();
    void edit();
    boolean getEditable();
    boolean getShowDetails();
}
