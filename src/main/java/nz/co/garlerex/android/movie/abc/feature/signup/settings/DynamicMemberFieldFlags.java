/*
 * Holds one mutable boolean per member field, read through the MemberFieldFlags getters and
 * written through matching setters. Every flag starts false. The constructor then calls
 * setDefaults, which does nothing here; subclasses override it to seed their own defaults before
 * configured values are laid over them with the setters.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.settings;

public class DynamicMemberFieldFlags implements MemberFieldFlags {
    private boolean mFirstName;
    private boolean mLastName;
    private boolean mUserName;
    private boolean mEmail;
    private boolean mMobileNumber;
    private boolean mHomeNumber;
    private boolean mAddress;
    private boolean mBirthday;
    private boolean mGender;
    private boolean mPreferredCinema;
    private boolean mFavouriteGenres;

    /**
     * setDefaults runs inside this constructor, before any subclass constructor body or field
     * initializer, so an override may rely only on the fields declared here and their setters.
     */
    public DynamicMemberFieldFlags() {
        setDefaults();
    }

    /**
     * Left empty, so a plain instance of this class reports false for every field.
     */
    protected void setDefaults() {
    }

    @Override
    public boolean firstName() {
        return mFirstName;
    }

    @Override
    public boolean lastName() {
        return mLastName;
    }

    @Override
    public boolean userName() {
        return mUserName;
    }

    @Override
    public boolean email() {
        return mEmail;
    }

    @Override
    public boolean mobileNumber() {
        return mMobileNumber;
    }

    @Override
    public boolean homeNumber() {
        return mHomeNumber;
    }

    @Override
    public boolean address() {
        return mAddress;
    }

    @Override
    public boolean birthday() {
        return mBirthday;
    }

    @Override
    public boolean gender() {
        return mGender;
    }

    @Override
    public boolean preferredCinema() {
        return mPreferredCinema;
    }

    @Override
    public boolean favouriteGenres() {
        return mFavouriteGenres;
    }

    /**
     * The setters are the only public way to change a flag; LoyaltyMemberFieldsSettings uses them
     * to lay configured values over the defaults.
     */
    public void setFirstName(boolean mFirstName) {
        this.mFirstName = mFirstName;
    }

    public void setLastName(boolean mLastName) {
        this.mLastName = mLastName;
    }

    public void setUserName(boolean mUserName) {
        this.mUserName = mUserName;
    }

    public void setEmail(boolean mEmail) {
        this.mEmail = mEmail;
    }

    public void setMobileNumber(boolean mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public void setHomeNumber(boolean mHomeNumber) {
        this.mHomeNumber = mHomeNumber;
    }

    public void setAddress(boolean mAddress) {
        this.mAddress = mAddress;
    }

    public void setBirthday(boolean mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setGender(boolean mGender) {
        this.mGender = mGender;
    }

    public void setPreferredCinema(boolean mPreferredCinema) {
        this.mPreferredCinema = mPreferredCinema;
    }

    public void setFavouriteGenres(boolean mFavouriteGenres) {
        this.mFavouriteGenres = mFavouriteGenres;
    }
}
