/*
 * Immutable summary line with public final fields; holding money as whole cents in an int keeps
 * sums of lines exact.
 */
package nz.co.garlerex.android.movie.abc.models;

/**
 * One line of an order summary: what it is, how many, and the line's price in cents.
 */
public class OrderItem {

    public final String name;
    public final int quantity;
    public final int priceInCents;

    public OrderItem(String name, int quantity, int priceInCents) {
        this.name = name;
        this.quantity = quantity;
        this.priceInCents = priceInCents;
    }
}
