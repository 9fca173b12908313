/*
 * A cinema record in which each field accepts a camelCase key or a capitalised one. Gson reads
 * whichever of the two names appears and writes only the first, so serialised output is always
 * camelCase. The boxed fields Latitude, Longitude and HasConcessions stay null when the response
 * leaves them out, so readers must handle null rather than 0 or false. There are no setters;
 * values come only from parsing.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import com.google.gson.annotations.SerializedName;

/**
 * A cinema as the mobile API sends it (GET /cinemas, camelCase names). MappingServiceImpl copies it
 * into models.Cinema through Mapper, so its fields and getters carry the names and types of that
 * class's properties.
 */
public class MobileCinema {
    /**
     * value is the name used for writing; alternate adds a name accepted only when reading.
     */
    @SerializedName(value = "id", alternate = {"Id"})
    private String Id;
    @SerializedName(value = "name", alternate = {"Name"})
    private String Name;
    @SerializedName(value = "nameAlt", alternate = {"NameAlt"})
    private String NameAlt;
    @SerializedName(value = "address1", alternate = {"Address1"})
    private String Address1;
    @SerializedName(value = "address2", alternate = {"Address2"})
    private String Address2;
    @SerializedName(value = "city", alternate = {"City"})
    private String City;
    /**
     * Coordinates are boxed Doubles, so a cinema with no location has null, not 0.0.
     */
    @SerializedName(value = "latitude", alternate = {"Latitude"})
    private Double Latitude;
    @SerializedName(value = "longitude", alternate = {"Longitude"})
    private Double Longitude;
    @SerializedName(value = "displayGroup", alternate = {"DisplayGroup"})
    private String DisplayGroup;
    @SerializedName(value = "description", alternate = {"Description"})
    private String Description;
    /**
     * Kept as text exactly as sent; it is not parsed here.
     */
    @SerializedName(value = "timezoneOffset", alternate = {"TimezoneOffset"})
    private String TimezoneOffset;
    @SerializedName(value = "displayImage", alternate = {"DisplayImage"})
    private String DisplayImage;
    @SerializedName(value = "currencyCode", alternate = {"CurrencyCode"})
    private String CurrencyCode;
    @SerializedName(value = "parkingInfo", alternate = {"ParkingInfo"})
    private String ParkingInfo;
    @SerializedName(value = "loyaltyCode", alternate = {"LoyaltyCode"})
    private String LoyaltyCode;
    @SerializedName(value = "phoneNumber", alternate = {"PhoneNumber"})
    private String PhoneNumber;
    /**
     * Null when unknown, so it is not the same as false.
     */
    @SerializedName(value = "hasConcessions", alternate = {"HasConcessions"})
    private Boolean HasConcessions;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getNameAlt() {
        return NameAlt;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public String getDisplayGroup() {
        return DisplayGroup;
    }

    public String getDescription() {
        return Description;
    }

    public String getTimezoneOffset() {
        return TimezoneOffset;
    }

    public String getDisplayImage() {
        return DisplayImage;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getParkingInfo() {
        return ParkingInfo;
    }

    public String getLoyaltyCode() {
        return LoyaltyCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public Boolean getHasConcessions() {
        return HasConcessions;
    }
}
