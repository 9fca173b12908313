/*
 * Immutable key pairing a ticket id with an optional package id; equals and hashCode cover both,
 * so it can serve as a hash map key.
 */
package nz.co.garlerex.android.movie.abc.models;

public class TicketIdentifier {

    public final Integer ticketId;
    public final Integer packageId;

    public TicketIdentifier(Integer ticketId, Integer packageId) {
        this.ticketId = ticketId;
        this.packageId = packageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match; each part matches only if both are null or both are
        // equal, e.g. (5, null) equals (5, null) but not (5, 7).
        if (o == null || getClass() != o.getClass()) return false;

        TicketIdentifier that = (TicketIdentifier) o;

        if (ticketId != null ? !ticketId.equals(that.ticketId) : that.ticketId != null)
            return false;

        return !(packageId != null ? !packageId.equals(that.packageId) : that.packageId != null);

    }

    @Override
    public int hashCode() {
        int result = ticketId != null ? ticketId.hashCode() : 0;
        result = 31 * result + (packageId != null ? packageId.hashCode() : 0);
        return result;
    }
}
