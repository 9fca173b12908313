/*
 * Required-field defaults: names, user name, email, mobile number, preferred cinema and favourite
 * genres are required, while home number, address, birthday and gender are optional.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.settings;

public class MemberFieldRequiredFlags extends DynamicMemberFieldFlags {
    public MemberFieldRequiredFlags() {
        super();
    }

    @Override
    protected void setDefaults() {
        setFirstName(true);
        setLastName(true);
        setUserName(true);
        setEmail(true);
        setMobileNumber(true);

        setHomeNumber(false);
        setAddress(false);
        setBirthday(false);
        setGender(false);

        setPreferredCinema(true);
        setFavouriteGenres(true);
    }
}
