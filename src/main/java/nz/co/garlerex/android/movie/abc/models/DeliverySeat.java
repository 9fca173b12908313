/*
 * Pairs a row string with a seat string; both stay null when built empty.
 */
package nz.co.garlerex.android.movie.abc.models;

public class DeliverySeat {
    public String row;
    public String seat;

    public DeliverySeat(String r, String s) {
        row = r;
        seat = s;
    }

    public DeliverySeat() {
    }

}
