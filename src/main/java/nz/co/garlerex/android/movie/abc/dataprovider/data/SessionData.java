/*
 * Keeps loaded sessions in memory, indexed four ways: by session id, by film, by cinema and by day
 * of showtime, all filled together in setData. Combined queries are computed on demand, sorted by
 * Session's natural order, and kept in a small LRU cache keyed by the query arguments. setData
 * empties that cache because new sessions change the combined results. hasData reports whether
 * setData has run since construction or the last clear.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import android.text.TextUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;
import org.joda.time.DateTime;
import unnamed.Logger2;

/**
 * Caching of Sessions data.
 */
public class SessionData {
    private boolean isDataSet; // flag to indicate that we have session data loaded
    private final Map<String, Session> mapFromSessionIdToSession; // sessionId -> session
    private final SetMultimap<String, Session> multimapFromCinemaIdToSessions; // cinemaId -> multiple sessions
    private final SetMultimap<String, Session> multimapFromFilmIdToSessions; // filmId -> multiple sessions
    /**
     * Keys are showtimes truncated to the start of day in the showtime's own zone.
     */
    private final SetMultimap<DateTime, Session> multimapFromShowtimeToSessions; // showtime -> multiple sessions (at start of day)
    private final LruCache<String, Collection<Session>> internalCache; // cache of internal combined sessions data

    public SessionData() {
        // Holds at most ten combined results and drops the least recently used one first.
        internalCache = new LruCache<>(10); // Use a small cache.

        mapFromSessionIdToSession = new HashMap<>();
        multimapFromCinemaIdToSessions = HashMultimap.create();
        multimapFromFilmIdToSessions = HashMultimap.create();
        multimapFromShowtimeToSessions = HashMultimap.create();
    }

    public void clear() {
        Logger2.log("Clear session cache");

        // Clear out and invalidate all data.
        mapFromSessionIdToSession.clear();
        multimapFromCinemaIdToSessions.clear();
        multimapFromFilmIdToSessions.clear();
        multimapFromShowtimeToSessions.clear();

        isDataSet = false;
    }

    /**
     * A null list is ignored and leaves hasData unchanged. Sessions are added to the existing
     * indexes: a repeated session id overwrites the id map, while the set multimaps keep a single
     * copy of equal sessions.
     */
    public void setData(List<Session> sessions) {
        if (sessions == null) {
            return;
        }

        // the combined results change with the sessions added
        internalCache.evictAll();
        for (final Session s : sessions) {
            mapFromSessionIdToSession.put(s.getID(), s);

            final String filmId = s.getFilmId();
            multimapFromFilmIdToSessions.put(filmId, s);

            final String cinemaId = s.getCinemaId();
            multimapFromCinemaIdToSessions.put(cinemaId, s);

            DateTime day = s.getShowtime().withTimeAtStartOfDay();
            multimapFromShowtimeToSessions.put(day, s);
        }

        isDataSet = true;
    }

    public Collection<Session> getSessionsAtCinemaForFilm(String cinemaId, String filmId) {
        // For example, cinema "12" and film "34" give the key "c12-f34", and a null id is
        // formatted as "null".
        final String cacheKey = String.format(Locale.ENGLISH, "c%s-f%s", cinemaId, filmId);
        Collection<Session> filtered = internalCache.get(cacheKey);
        if (filtered == null) {
            // Compute a set which is a filmId/cinemaId, and sort it, then cache that result.
            Set<Session> filmSessions = multimapFromFilmIdToSessions.get(filmId);
            Set<Session> cinemaSessions = multimapFromCinemaIdToSessions.get(cinemaId);

            // This is their overlap: the film's sessions at the cinema.
            filtered = new ArrayList<>(Sets.intersection(filmSessions, cinemaSessions));
            Collections.sort((List<Session>) filtered);
            internalCache.put(cacheKey, filtered);
        }

        // Each cache hit returns the same list instance, so a caller that changes it also changes
        // the cached result.
        return filtered; // cached result.
    }

    public Collection<Session> getSessionsForDateAndCinemaIds(DateTime day, String... cinemaIds) {
        // The key keeps the cinema ids in the order given, so the same ids in a different order
        // are computed and cached separately.
        final String cacheKey = String.format(Locale.ENGLISH, "dt%s-c[%s]", day.toString(), TextUtils.join(",", cinemaIds));
        Collection<Session> filtered = internalCache.get(cacheKey);
        if (filtered == null) {
            final List<String> cinemaIdList = Arrays.asList(cinemaIds);

            filtered = new ArrayList<>();

            for (final Session s : mapFromSessionIdToSession.values()) {
                // This query scans every session. The day argument must be the start of day in the
                // same zone, because DateTime.equals also compares zone and chronology.
                final boolean match = s.getShowtime().withTimeAtStartOfDay().equals(day);
                // An empty cinema id list matches sessions at any cinema.
                if (match && (cinemaIdList.isEmpty() || cinemaIdList.contains(s.getCinemaId()))) {
                    filtered.add(s);
                }
            }

            Collections.sort((List<Session>) filtered);
            internalCache.put(cacheKey, filtered);
        }

        return filtered;
    }

    public Session getSessionForId(final String sessionId) {
        return mapFromSessionIdToSession.get(sessionId);
    }

    public Collection<Session> getSessionsForFilm(String id) {
        // Returns the multimap's live view, which is empty rather than null for an unknown id.
        return multimapFromFilmIdToSessions.get(id);
    }

    public Collection<Session> getSessionsForCinema(String id) {
        return multimapFromCinemaIdToSessions.get(id);
    }

    public boolean hasData() {
        return isDataSet;
    }
}
