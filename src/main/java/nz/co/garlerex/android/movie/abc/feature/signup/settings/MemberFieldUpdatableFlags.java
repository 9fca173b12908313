package nz.co.garlerex.android.movie.abc.feature.signup.settings;

/**
 * Edit defaults: everything but birthday can be changed on an existing member.
 */
public class MemberFieldUpdatableFlags extends DynamicMemberFieldFlags {

    public MemberFieldUpdatableFlags() {
        super();
    }

    @Override
    protected void setDefaults() {
        // By DEFAULT, I'm lenient and allow everything except the birthday to be editable
        setFirstName(true);
        setLastName(true);
        setUserName(true);
        setEmail(true);
        setMobileNumber(true);
        setHomeNumber(true);
        setAddress(true);
        setBirthday(false);
        setGender(true);
        setPreferredCinema(true);
        setFavouriteGenres(true);
    }
}
