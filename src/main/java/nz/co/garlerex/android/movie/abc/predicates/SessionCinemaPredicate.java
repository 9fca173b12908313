/*
 * Applies a cinema predicate to a session by resolving the session's cinema id through CinemaData
 * and testing that Cinema. A null session, or an id CinemaData cannot resolve, fails without the
 * wrapped predicate being called.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.common.base.Predicate;

public class SessionCinemaPredicate implements Predicate<Session> {
    
    private final CinemaData cinemaData;
    
    private final Predicate<Cinema> cinemaPredicate;
    
    public SessionCinemaPredicate(CinemaData cinemaData, Predicate<Cinema> cinemaPredicate) {
        this.cinemaData = cinemaData;
        this.cinemaPredicate = cinemaPredicate;
    }

    @Override
    public boolean apply(Session s) {
        if (s != null) {
        	Cinema c = cinemaData.getCinemaForId(s.getCinemaId());
            if (c != null) {
            	return cinemaPredicate.apply(c);
            }
        }
    		
        return false;
    }

}
