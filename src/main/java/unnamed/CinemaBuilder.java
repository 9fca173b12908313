/*
 * Holds a cinema's values, all as strings including lat and lon, set directly by code in the same
 * package.
 */
package unnamed;

/**
 * Package-private fields are read directly by the Cinema2 constructor.
 */
public final class CinemaBuilder
{
	String id;
	String name;
	String alternateName;
	String address1;
	String address2;
	String city;
	String lat;
	String lon;
	String description;
	String displayGroup;
	String timezoneOffset;
	String displayImage;
	String currencyCode;
}
