package unnamed;

/**
 * Represents a cinema.
 */
public class Cinema3 {
    /**
     * Key that names the notification sent when cinema data arrives.
     */
    public static final String RECEIVED_NOTIFICATION = "cinemaModelReceived";
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "Cinemas";

    /**
     * Field names match the remote property names, so renaming them may break mapping of
     * responses.
     */
    private String ID;
    private String Name;
    /**
     * Coordinates are kept as strings and must be parsed by callers, which have to cope with null
     * or text that is not a number.
     */
    private String Latitude;
    private String Address1;
    private String Address2;
    private String City;
    private String Longitude;
    private String Description;
    private String PhoneNumber;
    private String ParkingInfo;
    private String NameAlt;
    private String EmailAddress;
    private String LoyaltyCode;
    /**
     * Boxed Booleans keep null apart from false; unboxing a null one throws.
     */
    private Boolean IsGiftStore;
    private String DescriptionAlt;
    private String PublicTransport;
    private Boolean AllowPrintAtHomeBookings;
    private Boolean AllowOnlineVoucherValidation;
    private String CurrencyCode;
    private Boolean DisplaySofaSeats;
    /**
     * Held as a raw string, and nothing here checks that it names a real time zone.
     */
    private String TimeZoneId;
    private String HOPK;

    private String SalesServerWebServiceUrl;
    /**
     * A primitive long, so an absent value reads as 0.
     */
    private long SalesServerWebServiceTimeoutInMillis;
    private String SalesServerServerName;

    /**
     * Sets the ID.
     *
     * @param ID the {@linkplain #ID}
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * @return the {@linkplain #ID}
     */
    public String getID() {
        return this.ID;
    }

    /**
     * Gets the Name.
     *
     * @return the {@linkplain #Name}
     */
    public String getName() {
        return this.Name;
    }

    /**
     * Sets the Name.
     *
     * @param name the {@linkplain #Name}
     */
    public void setName(String name) {
        this.Name = name;
    }

    /**
     * Sets the Latitude.
     *
     * @param latitude the {@linkplain #Latitude}
     */
    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    /**
     * Gets the Latitude.
     *
     * @return the {@linkplain #Latitude}
     */
    public String getLatitude() {
        return this.Latitude;
    }

    /**
     * Gets the Address1.
     *
     * @return the {@linkplain #Address1}
     */
    public String getAddress1() {
        return this.Address1;
    }

    /**
     * Sets the Address1.
     *
     * @param address1 the {@linkplain #Address1}
     */
    public void setAddress1(String address1) {
        this.Address1 = address1;
    }

    /**
     * Gets the Address2.
     *
     * @return the {@linkplain #Address2}
     */
    public String getAddress2() {
        return this.Address2;
    }

    /**
     * Sets the Address2.
     *
     * @param address2 the {@linkplain #Address2}
     */
    public void setAddress2(String address2) {
        this.Address2 = address2;
    }

    /**
     * Gets the City.
     *
     * @return the {@linkplain #City}
     */
    public String getCity() {
        return this.City;
    }

    /**
     * Sets the City.
     *
     * @param city the {@linkplain #City}
     */
    public void setCity(String city) {
        this.City = city;
    }

    /**
     * Gets the Longitude.
     *
     * @return the {@linkplain #Longitude}
     */
    public String getLongitude() {
        return this.Longitude;
    }

    /**
     * Sets the Longitude.
     *
     * @param longitude the {@linkplain #Longitude}
     */
    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    /**
     * Gets the Description.
     *
     * @return the {@linkplain #Description}
     */
    public String getDescription() {
        return this.Description;
    }

    /**
     * Sets the description.
     *
     * @param description the {@linkplain #Description}
     */
    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Gets the phone number.
     *
     * @return the {@linkplain #PhoneNumber}
     */
    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    /**
     * Sets the phone number.
     *
     * @param phoneNumber the {@linkplain #PhoneNumber}
     */
    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    /**
     * Gets the parking info.
     *
     * @return the {@linkplain #ParkingInfo}
     */
    public String getParkingInfo() {
        return this.ParkingInfo;
    }

    /**
     * Sets the parking info.
     *
     * @param parkingInfo the {@linkplain #ParkingInfo}
     */
    public void setParkingInfo(String parkingInfo) {
        this.ParkingInfo = parkingInfo;
    }

    /**
     * Gets the alternative name
     *
     * @return the {@linkplain #NameAlt}
     */
    public String getNameAlt() {
        return this.NameAlt;
    }

    /**
     * Sets the alternative name.
     *
     * @param nameAlt the {@linkplain #NameAlt}
     */
    public void setNameAlt(String nameAlt) {
        this.NameAlt = nameAlt;
    }

    /**
     * Gets the email address.
     *
     * @return the {@linkplain #EmailAddress}
     */
    public String getEmailAddress() {
        return this.EmailAddress;
    }

    /**
     * Sets the email address.
     *
     * @param emailAddress the {@linkplain #EmailAddress}
     */
    public void setEmailAddress(String emailAddress) {
        this.EmailAddress = emailAddress;
    }

    /**
     * Gets the loyalty code.
     *
     * @return the {@linkplain #LoyaltyCode}
     */
    public String getLoyaltyCode() {
        return this.LoyaltyCode;
    }

    /**
     * Sets the loyalty code.
     *
     * @param loyaltyCode the {@linkplain #LoyaltyCode}
     */
    public void setLoyaltyCode(String loyaltyCode) {
        this.LoyaltyCode = loyaltyCode;
    }

    /**
     * Gets whether this is a gift store.
     *
     * @return the {@linkplain #IsGiftStore}
     */
    public Boolean getIsGiftStore() {
        // May return null.
        return this.IsGiftStore;
    }

    /**
     * Sets whether this is a gift store.
     *
     * @param isGiftStore the is gift store
     */
    public void setIsGiftStore(Boolean isGiftStore) {
        this.IsGiftStore = isGiftStore;
    }

    /**
     * Gets the alternative description.
     *
     * @return the {@linkplain #DescriptionAlt}
     */
    public String getDescriptionAlt() {
        return this.DescriptionAlt;
    }

    /**
     * Sets the alternative description.
     *
     * @param descriptionAlt the {@linkplain #DescriptionAlt}
     */
    public void setDescriptionAlt(String descriptionAlt) {
        this.DescriptionAlt = descriptionAlt;
    }

    /**
     * Gets the public transport.
     *
     * @return the {@linkplain #PublicTransport}
     */
    public String getPublicTransport() {
        return this.PublicTransport;
    }

    /**
     * Sets the public transport.
     *
     * @param publicTransport the {@linkplain #PublicTransport}
     */
    public void setPublicTransport(String publicTransport) {
        this.PublicTransport = publicTransport;
    }

    /**
     * Gets {@linkplain #AllowPrintAtHomeBookings}.
     *
     * @return the {@linkplain #AllowPrintAtHomeBookings}
     */
    public Boolean getAllowPrintAtHomeBookings() {
        // May return null, so unboxing it without a check throws.
        return this.AllowPrintAtHomeBookings;
    }

    /**
     * Sets {@linkplain #AllowPrintAtHomeBookings}.
     *
     * @param allowPrintAtHomeBookings the {@linkplain #AllowPrintAtHomeBookings}
     */
    public void setAllowPrintAtHomeBookings(Boolean allowPrintAtHomeBookings) {
        this.AllowPrintAtHomeBookings = allowPrintAtHomeBookings;
    }

    /**
     * Gets {@linkplain #AllowOnlineVoucherValidation}.
     *
     * @return the {@linkplain #AllowOnlineVoucherValidation}
     */
    public Boolean getAllowOnlineVoucherValidation() {
        // May return null, so unboxing it without a check throws.
        return this.AllowOnlineVoucherValidation;
    }

    /**
     * Sets {@linkplain #AllowOnlineVoucherValidation}.
     *
     * @param allowOnlineVoucherValidation the {@linkplain #AllowOnlineVoucherValidation}
     */
    public void setAllowOnlineVoucherValidation(Boolean allowOnlineVoucherValidation) {
        this.AllowOnlineVoucherValidation = allowOnlineVoucherValidation;
    }

    /**
     * Gets {@linkplain #SalesServerWebServiceUrl}.
     *
     * @return the {@linkplain #SalesServerWebServiceUrl}
     */
    public String getSalesServerWebServiceUrl() {
        return this.SalesServerWebServiceUrl;
    }

    /**
     * Sets {@linkplain #SalesServerWebServiceUrl}.
     *
     * @param salesServerWebServiceUrl the {@linkplain #SalesServerWebServiceUrl}
     */
    public void setSalesServerWebServiceUrl(String salesServerWebServiceUrl) {
        this.SalesServerWebServiceUrl = salesServerWebServiceUrl;
    }

    /**
     * Gets {@linkplain #SalesServerWebServiceTimeoutInMillis}.
     *
     * @return the {@linkplain #SalesServerWebServiceTimeoutInMillis}
     */
    public long getSalesServerWebServiceTimeoutInMillis() {
        // Returns 0 when the value was never set.
        return this.SalesServerWebServiceTimeoutInMillis;
    }

    /**
     * Sets {@linkplain #SalesServerWebServiceTimeoutInMillis}.
     *
     * @param salesServerWebServiceTimeoutInMillis the {@linkplain #SalesServerWebServiceTimeoutInMillis}
     */
    public void setSalesServerWebServiceTimeoutInMillis(long salesServerWebServiceTimeoutInMillis) {
        this.SalesServerWebServiceTimeoutInMillis = salesServerWebServiceTimeoutInMillis;
    }

    /**
     * Gets {@linkplain #SalesServerServerName}.
     *
     * @return the {@linkplain #SalesServerServerName}
     */
    public String getSalesServerServerName() {
        return this.SalesServerServerName;
    }

    /**
     * Sets {@linkplain #SalesServerServerName}.
     *
     * @param salesServerServerName the {@linkplain #SalesServerServerName}
     */
    public void setSalesServerServerName(String salesServerServerName) {
        this.SalesServerServerName = salesServerServerName;
    }

    /**
     * Gets the display sofa seats.
     *
     * @return the {@linkplain #DisplaySofaSeats}
     */
    public Boolean getDisplaySofaSeats() {
        // May return null.
        return this.DisplaySofaSeats;
    }

    /**
     * Sets the display sofa seats.
     *
     * @param displaySofaSeats the {@linkplain #DisplaySofaSeats}
     */
    public void setDisplaySofaSeats(Boolean displaySofaSeats) {
        this.DisplaySofaSeats = displaySofaSeats;
    }

    /**
     * Gets the time zone ID.
     *
     * @return the {@linkplain #TimeZoneId}
     */
    public String getTimeZoneId() {
        return this.TimeZoneId;
    }

    /**
     * Sets the time zone ID.
     *
     * @param timeZoneId the {@linkplain #TimeZoneId}
     */
    public void setTimeZoneId(String timeZoneId) {
        this.TimeZoneId = timeZoneId;
    }

    /**
     * Gets {@linkplain #HOPK}.
     *
     * @return the {@linkplain #HOPK}
     */
    public String getHOPK() {
        // Returned without any check, and may be null.
        return HOPK;
    }

    /**
     * Sets {@linkplain #HOPK}.
     *
     * @param HOPK the {@linkplain #HOPK}
     */
    public void setHOPK(String HOPK) {
        this.HOPK = HOPK;
    }

    /**
     * Gets {@linkplain #CurrencyCode}.
     *
     * @return the {@linkplain #CurrencyCode}
     */
    public String getCurrencyCode() {
        // Returned as a raw string with no format check.
        return this.CurrencyCode;
    }

    /**
     * Sets {@linkplain #CurrencyCode}.
     *
     * @param currencyCode the {@linkplain #CurrencyCode}
     */
    public void setCurrencyCode(String currencyCode) {
        this.CurrencyCode = currencyCode;
    }
}
