/*
 * Holds one screening's cinema id and session id, film titles and classifications with their
 * alternates, start time, ticket array and two seating flags. Object fields start as null.
 */
package unnamed;

import org.joda.time.DateTime;

public class SessionDetails {
    public String CinemaId = null;
    public TicketDetails[] Tickets = null;
    public int SessionId;
    public String FilmTitle = null;
    public String AltFilmTitle = null;
    public String FilmClassification = null;
    public String AltFilmClassification = null;
    public DateTime ShowingRealDateTime = null;
    public boolean AllocatedSeating;
    public boolean SeatsAllocated;
}
