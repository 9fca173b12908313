/*
 * Value object for a cinema, built only by the private constructor from a CinemaBuilder, which
 * rejects an empty id or name. Equality needs both id and name to match, hashing uses the id
 * alone, and ordering goes by name. logAll writes the fields to the error log one per line. The
 * public attributes set is mutable and plays no part in equality, hashing or ordering.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;

public final class Cinema2 implements Serializable, Comparable<Cinema2>
{
	/**
	 * A fixed serial id keeps serialized instances readable while the field layout stays
	 * compatible, and changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -7963968797938628041L;
	
	private final String mId;
	private final String mName;
	private final String mAlternateName;
	private final String mAddress1;
	private final String mAddress2;
	private final String mCity;
	private String mLat;
	private String mLon;
	private String mDescription;
	private String mDisplayGroup;
	private String mTimezoneOffset;
	private String mDisplayImage;
	private String mCurrencyCode;
	/**
	 * Public and mutable, created empty by the constructor, with untyped contents that equals and
	 * hashCode ignore.
	 */
	public HashSet<Object> attributes;
	
	private Cinema2(CinemaBuilder cinemaBuilder)
	{
		attributes = new HashSet<Object>();
		this.mId = cinemaBuilder.id;
		// TextUtils.isEmpty is true for both null and "", so either one throws with the field name
		// as the message.
		if (TextUtils.isEmpty(mId))
			throw new IllegalStateException("id");

		this.mName = cinemaBuilder.name;
		// The name is required as well, because compareTo, equals and toString call methods on it.
		if (TextUtils.isEmpty(mName))
			throw new IllegalStateException("name");
		
		this.mAlternateName = cinemaBuilder.alternateName;
		this.mAddress1 = cinemaBuilder.address1;
		this.mAddress2 = cinemaBuilder.address2;
		this.mCity = cinemaBuilder.city;
		
		this.mLat = cinemaBuilder.lat;
		this.mLon = cinemaBuilder.lon;
		this.mDescription = cinemaBuilder.description;
		this.mDisplayGroup = cinemaBuilder.displayGroup;
		this.mTimezoneOffset = cinemaBuilder.timezoneOffset;
		this.mDisplayImage = cinemaBuilder.displayImage;
		this.mCurrencyCode = cinemaBuilder.currencyCode;
	}
	
	@Override
	public int compareTo(Cinema2 another)
	{
		// String.compareTo compares UTF-16 code units and so is case-sensitive: "B" (66) sorts
		// before "a" (97).
		return this.getName().compareTo(another.getName());
	}
	
	@Override
	public boolean equals(Object object) 
	{   
        // Both the id and the name must be equal, so two objects with the same id but different
        // names are not equal.
        return (object instanceof Cinema2)? 
        		((Cinema2) object).getCinemaId().equals(getCinemaId()) &&
        		((Cinema2) object).getName().equals(getName()) 
        		: false;
	}

	public String getmDisplayImage() {
		return mDisplayImage;
	}
	
	public String getAddress1()
	{
		return mAddress1;
	}

	public String getAddress2()
	{
		return mAddress2;
	}

	public String getCinemaId()
	{
		return mId;
	}

	public String getCity()
	{
		return mCity;
	}

	public String getName()
	{
		return mName;
	}

	public String getmId()
	{
		return mId;
	}

	public String getmLat() {
		return mLat;
	}

	public String getmLon() {
		return mLon;
	}

	public void logAll() {
		// Each value is null-mapped to empty and prefixed with a space, so a null latitude logs as
		// " ".
		Logger.error("Cinema Id", " " +StringUtils2.nullToEmpty(mId));
		Logger.error("Cinema Name", " " +StringUtils2.nullToEmpty(mName));
		Logger.error("Cinema Alternate Name", " " +StringUtils2.nullToEmpty(mAlternateName));
		Logger.error("Cinema Address Line 1", " " +StringUtils2.nullToEmpty(mAddress1));
		Logger.error("Cinema Address Line 2", " " +StringUtils2.nullToEmpty(mAddress2));
		Logger.error("Cinema City", " " +StringUtils2.nullToEmpty(mCity));
		Logger.error("Cinema Latitude", " " +StringUtils2.nullToEmpty(mLat));
		Logger.error("Cinema Longitude", " " +StringUtils2.nullToEmpty(mLon));
		Logger.error("Cinema Description", " " +StringUtils2.nullToEmpty(mDescription));
		Logger.error("Cinema Display Group", " " +StringUtils2.nullToEmpty(mDisplayGroup));
		Logger.error("Cinema Timezone Offset", " " +StringUtils2.nullToEmpty(mTimezoneOffset));
		Logger.error("Cinema Display Image", " " +StringUtils2.nullToEmpty(mDisplayImage));
		// A blank entry separates this dump from the next one in the log.
		Logger.error(" ", " ");

	}

	public String getmDescription() {
		return mDescription;
	}

	public String getmDisplayGroup() {
		return mDisplayGroup;
	}
	
	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	@Override
	public int hashCode()
	{
	     // Hashing on the id alone agrees with equals, because equal cinemas always share an id.
	     return getCinemaId().hashCode();
	}
	
	@Override
	public String toString()
	{
		// For example, a cinema named Regent prints as Cinema2{Regent}.
		return getClass().getSimpleName() + "{" + getName() + "}";
	}
}
