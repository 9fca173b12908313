/*
 * Display flags that default every field to shown; the loyalty settings start from these, so any
 * field the settings leave unset, or never copy, stays visible.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.settings;

public class MemberFieldDisplayFlags extends DynamicMemberFieldFlags {

    public MemberFieldDisplayFlags() {
        super();
    }

    @Override
    protected void setDefaults() {
        // By DEFAULT, I'm showing EVERYTHING
        setFirstName(true);
        setLastName(true);
        setUserName(true);
        setEmail(true);
        setMobileNumber(true);
        setHomeNumber(true);
        setAddress(true);
        setBirthday(true);
        setGender(true);
        setPreferredCinema(true);
        setFavouriteGenres(true);
    }
}
