/*
 * Movie value object created only by the private constructor from a MovieBuilder, which requires a
 * non-empty id and title. Equality and hashing use the id alone, while ordering and toString use
 * the title. logAll writes each field to the error log, and the public concepts and attributes
 * sets are mutable extras outside equality.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URI;
import java.util.HashSet;

/**
 * Value Object containing movie data.
 */
public final class Movie implements Serializable, Comparable<Movie>
{
	/**
	 * The fixed serial id keeps serialized movies compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 2448948867353775587L;

	private final String mId;
	private final String hoFilmCode;
	private final String mTitle;
	/**
	 * May be null; logAll checks for that before calling toString.
	 */
	private final URI mImageUri;
	private final String mParentalRating;
	private final String mParentalRatingDescription;
	private final String mSynopsis;
	/**
	 * The null initializers are replaced with empty sets in the constructor, so a constructed
	 * Movie never holds null here.
	 */
	public HashSet<Object> concepts = null;
	public HashSet<Object> attributes = null;

	private Movie(MovieBuilder movieBuilder)
	{
		this.concepts = new HashSet<Object>();
		this.attributes = new HashSet<Object>();
		this.mId = movieBuilder.id;
		this.hoFilmCode = movieBuilder.hoFilmCode;
		// isEmpty covers both null and "", and a failure throws IllegalStateException naming the
		// field.
		if (TextUtils.isEmpty(mId))
			throw new IllegalStateException("id");
		
		this.mTitle = movieBuilder.title;
		if (TextUtils.isEmpty(mTitle))
			throw new IllegalStateException("title");

		this.mImageUri = movieBuilder.imageUri;
		this.mParentalRating = movieBuilder.parentalRating;
		this.mParentalRatingDescription = movieBuilder.parentalRatingDescription;
		this.mSynopsis = movieBuilder.synopsis;
	}

	@Override
	public int compareTo(Movie another)
	{
		// Ordering is by title with case-sensitive String.compareTo, so "Zoo" sorts before
		// "alien".
		return this.getTitle().compareTo(another.getTitle());
	}

	/**
	 * Custom implementation that uses object Id to compare equality.
	 */
	@Override
	public boolean equals(Object object) 
	{   
        // Only the id matters, so two movies with the same id and different titles are equal.
        return (object instanceof Movie)? ((Movie) object).getMovieId().equals(getMovieId()) : false;
	}

	public URI getImageUri()
	{
		return mImageUri;
	}

	public String getMovieId()
	{
		return mId;
	}

	public String getParentalRating()
	{
		return mParentalRating;
	}

	public String getParentalRatingDescription()
	{
		return mParentalRatingDescription;
	}

	public String getSynopsis()
	{
		return mSynopsis;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public String getHoFilmCode()
	{
		return hoFilmCode;
	}

	public void logAll()
	{
		Logger.error("Id", StringUtils2.nullToEmpty(mId));
		Logger.error("hoFilmCode", StringUtils2.nullToEmpty(hoFilmCode));
		Logger.error("Title", StringUtils2.nullToEmpty(mTitle));
		Logger.error("Parental rating", StringUtils2.nullToEmpty(mParentalRating));
		Logger.error("Parental rating description", StringUtils2.nullToEmpty(mParentalRatingDescription));
		Logger.error("Synopsis", StringUtils2.nullToEmpty(mSynopsis));
		// The URI is converted to text only when it is present, and an absent one logs as empty.
		Logger.error("Image uri", StringUtils2.nullToEmpty(mImageUri == null ? null : mImageUri.toString()));
	}

	// Needed, since equals and hashCode should be interrelational (if one is overriden so should the other).
	@Override
	public int hashCode()
	{
	     // Hashing on the id matches equals, which also compares only ids.
	     return getMovieId().hashCode();
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "{" + getTitle() + "}";
	}
}
