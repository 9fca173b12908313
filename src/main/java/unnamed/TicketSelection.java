/*
 * Names a session by id, together with arrays of ticket ids and package ticket ids that stay null
 * until set.
 */
package unnamed;

public class TicketSelection {

    public long SessionId;
    public long[] Tickets = null;
    public int[] PackageTicketIds = null;
}
