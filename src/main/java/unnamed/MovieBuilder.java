/*
 * Mutable package-private fields that Movie's private constructor copies, with no checks here,
 * since Movie itself rejects an empty id or title.
 */
package unnamed;

import java.net.URI;

public final class MovieBuilder
{
	String id;
	String hoFilmCode;
	String title;
	URI imageUri;
	String parentalRating;
	String parentalRatingDescription;
	String synopsis;
}
