/*
 * Cinema details with a lazily built, cached Location, free-text matching for search, and value
 * equality. The Location is rebuilt from latitude and longitude on the first getLocation call
 * after either setter runs, because both setters clear the cache. equals and hashCode compare the
 * address lines, city, description, ID, display image, coordinates, name, parking info, loyalty
 * code and phone number. Fields such as NameAlt, TimezoneOffset, CurrencyCode, DisplayGroup and
 * HasConcessions are left out of the comparison, so a new field must be added to both methods to
 * take part.
 */
package nz.co.garlerex.android.movie.abc.models;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.StringUtils2;

public class Cinema implements SearchableModel {

    private String Id;
    private String Name;
    private String NameAlt;
    private String Address1;
    private String Address2;
    private String City;
    private Double Latitude;
    private Double Longitude;
    private String DisplayGroup;
    private String Description;
    private String TimezoneOffset;
    private String DisplayImage;
    private String CurrencyCode;
    private String ParkingInfo;
    private String LoyaltyCode;
    private String PhoneNumber;
    private Boolean HasConcessions;

    /**
     * Cache filled by getLocation and cleared by the coordinate setters. It is null whenever the
     * coordinates have not yet produced a valid Location.
     */
    private Location location;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameAlt() {
        return NameAlt;
    }

    public void setNameAlt(String nameAlt) {
        NameAlt = nameAlt;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        // Drops the cached Location so that the next getLocation call uses the new value.
        Latitude = latitude;
        location = null;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
        location = null;
    }

    public boolean hasLocation() {
        // Rejects a null or NaN coordinate and the exact point (0, 0). A single zero still counts
        // as a valid location, so latitude 0 with longitude 172.6 passes.
        return Latitude != null && Longitude != null && !Double.isNaN(Latitude) && !Double.isNaN(Longitude) && (Latitude != 0 || Longitude != 0);
    }
    /**
     * Attempts to find the most correct location for the cinema discounting any
     * provided but obviously wrong values. If its invalid it will return null
     *
     * @return the correct new location
     */
    public Location getLocation() {
        // Returns the cached instance when there is one. An invalid location is never cached, so
        // every call checks the coordinates again until they become valid.
        if (location != null) {
            return this.location;
        }

        if (!hasLocation()) {
            return null;
        }

        location = new Location(Latitude, Longitude);
        return location;
    }

    public String getDisplayGroup() {
        return DisplayGroup;
    }

    public void setDisplayGroup(String displayGroup) {
        DisplayGroup = displayGroup;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTimezoneOffset() {
        return TimezoneOffset;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        TimezoneOffset = timezoneOffset;
    }

    public String getDisplayImage() {
        return DisplayImage;
    }

    public void setDisplayImage(String displayImage) {
        DisplayImage = displayImage;
    }


    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getParkingInfo() {
        return ParkingInfo;
    }

    public void setParkingInfo(String parkingInfo) {
        ParkingInfo = parkingInfo;
    }

    public String getLoyaltyCode() {
        return LoyaltyCode;
    }

    public void setLoyaltyCode(String loyaltyCode) {
        LoyaltyCode = loyaltyCode;
    }

    public Boolean getHasConcessions() {
        return HasConcessions;
    }

    public void setHasConcessions(Boolean hasConcessions) {
        HasConcessions = hasConcessions;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    // Search functions
    @SuppressLint( "DefaultLocale" )
    @Override
    public boolean isTextMatch( final List<String> matchTextList ) {
        // Every search term must be contained in the name, an address line or the city
        for( final String matchText : matchTextList ) {
            final String matchTextLower = matchText.toLowerCase();
            if( Name.toLowerCase().contains( matchTextLower )
                    || ( Address1 != null && Address1.toLowerCase().contains( matchTextLower ) )
                    || ( Address2 != null && Address2.toLowerCase().contains( matchTextLower ) )
                    || ( City != null && City.toLowerCase().contains( matchTextLower ) ) ) {
                // continue this is fine to the next match
            } else {
                return false; // don't bother searching all of them because we know we cant match
            }
        }


        return true;
    }

    /**
     * Keeps only the non-empty address lines and passes them to StringUtils2.join along with ", ".
     * The city is not included.
     */
    public String getAddressesSingleLine() {

        final List<String> list = new ArrayList<>();
        if( !StringUtils.isEmpty( getAddress1() ) ) {
            list.add( getAddress1() );
        }
        if( !StringUtils.isEmpty( getAddress2() ) ) {
            list.add( getAddress2() );
        }

        return StringUtils2.join( ", ", list.toArray( new String[list.size()] ) );
    }

    @Override
    public int hashCode() {
        // Follows the same 31-based scheme as equals over the same fields. Unlike the string
        // fields, a null latitude or longitude skips its multiply step entirely rather than adding
        // 0.
        final int prime = 31;
        int result = 1;

        result = prime * result + ( ( Address1 == null ) ? 0 : Address1.hashCode() );
        result = prime * result + ( ( Address2 == null ) ? 0 : Address2.hashCode() );
        result = prime * result + ( ( City == null ) ? 0 : City.hashCode() );
        result = prime * result + ( ( Description == null ) ? 0 : Description.hashCode() );
        result = prime * result + ( ( Id == null ) ? 0 : Id.hashCode() );
        result = prime * result + ( ( DisplayImage == null ) ? 0 : DisplayImage.hashCode() );
        long temp;
        if( Latitude != null ) {
            // The coordinate's raw long bits are folded to an int, which agrees with Double.equals
            // as used in equals.
            temp = Double.doubleToLongBits( Latitude );
            result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        }
        if( Longitude != null ) {
            temp = Double.doubleToLongBits( Longitude );
            result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        }
        result = prime * result + ( ( Name == null ) ? 0 : Name.hashCode() );
        result = prime * result + ( ( ParkingInfo == null ) ? 0 : ParkingInfo.hashCode() );
        result = prime * result + ( ( LoyaltyCode == null ) ? 0 : LoyaltyCode.hashCode() );
        result = prime * result + ( ( PhoneNumber == null ) ? 0 : PhoneNumber.hashCode() );
        return result;
    }

    @Override
    public boolean equals( final Object obj ) {
        if( this == obj )
            return true;
        if( obj == null )
            return false;
        // instanceof rather than a class check means a subclass instance can compare equal to a
        // Cinema.
        if( !( obj instanceof Cinema ) )
            return false;
        final Cinema other = (Cinema) obj;
        if( Address1 == null ) {
            if( other.Address1 != null )
                return false;
        } else if( !Address1.equals( other.Address1 ) )
            return false;
        if( Address2 == null ) {
            if( other.Address2 != null )
                return false;
        } else if( !Address2.equals( other.Address2 ) )
            return false;
        if( City == null ) {
            if( other.City != null )
                return false;
        } else if( !City.equals( other.City ) )
            return false;
        if( Description == null ) {
            if( other.Description != null )
                return false;
        } else if( !Description.equals( other.Description ) )
            return false;
        if( Id == null ) {
            if( other.Id != null )
                return false;
        } else if( !Id.equals( other.Id ) )
            return false;
        if( DisplayImage == null ) {
            if( other.DisplayImage != null )
                return false;
        } else if( !DisplayImage.equals( other.DisplayImage ) )
            return false;
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ. This
        // stays consistent with the doubleToLongBits hashing.
        if( Latitude == null ) {
            if( other.Latitude != null )
                return false;
        } else if( !Latitude.equals( other.Latitude ) )
            return false;
        if( Longitude == null ) {
            if( other.Longitude != null )
                return false;
        } else if( !Longitude.equals( other.Longitude ) )
            return false;
        if( Name == null ) {
            if( other.Name != null )
                return false;
        } else if( !Name.equals( other.Name ) )
            return false;
        if( ParkingInfo == null ) {
            if( other.ParkingInfo != null )
                return false;
        } else if( !ParkingInfo.equals( other.ParkingInfo ) )
            return false;
        if( LoyaltyCode == null ) {
            if( other.LoyaltyCode != null )
                return false;
        } else if( !LoyaltyCode.equals( other.LoyaltyCode ) )
            return false;
        if( PhoneNumber == null ) {
            if( other.PhoneNumber != null )
                return false;
        } else if( !PhoneNumber.equals( other.PhoneNumber ) )
            return false;
        return true;
    }
}
