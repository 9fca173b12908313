/*
 * Holds loyalty preference data: preference types, genres, cinemas, reservation settings and
 * member field settings, each set and read as a whole. hasData reports ready only when genres,
 * cinemas and member field settings are all set; preference types and reservation settings are not
 * checked. Both lookup methods scan their list in order, return the first match, and return null
 * when the list is unset or no id matches.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import com.google.common.base.Preconditions;
import unnamed.LoyaltyCinema;
import unnamed.LoyaltyGenrePreference;
import unnamed.ReservationSettings;
import unnamed.MemberFieldSettings2;
import unnamed.PreferenceType;

public class PreferenceData {

    private List<PreferenceType> mPreferenceTypes = null;
    private List<LoyaltyGenrePreference> mLoyaltyGenres = null;
    private List<LoyaltyCinema> mLoyaltyCinemas = null;
    private ReservationSettings mSettings;
    private MemberFieldSettings2 mMemberFieldSettings;

    public boolean hasData() {
        return mLoyaltyGenres != null
                && mLoyaltyCinemas != null && mMemberFieldSettings != null;
    }

    public List<PreferenceType> getPreferenceTypes() {
        return mPreferenceTypes;
    }

    public void setPreferenceTypes(final List<PreferenceType> preferenceTypes) {
        mPreferenceTypes = preferenceTypes;
    }

    public PreferenceType getPreferenceTypeById(final String preferenceTypeId) {
        // A null id fails at once with NullPointerException. Because the argument is the receiver
        // of equals, an entry with a null ID simply does not match.
        Preconditions.checkNotNull(preferenceTypeId);
        if (mPreferenceTypes != null) {
            for (final PreferenceType preference : mPreferenceTypes) {

                if (preferenceTypeId.equals(preference.ID)) {
                    return preference;
                }
            }
        }
        return null;

    }

    public List<LoyaltyGenrePreference> getLoyaltyGenres() {
        return mLoyaltyGenres;
    }

    public void setLoyaltyGenres(final List<LoyaltyGenrePreference> genres) {
        mLoyaltyGenres = genres;
    }

    public LoyaltyGenrePreference getGenreById(final String genreId) {

        if (mLoyaltyGenres != null) {
            for (final LoyaltyGenrePreference genre : mLoyaltyGenres) {
                // Here the entry's ID is the receiver of equals, so a null genreId finds nothing
                // and returns null. An entry whose ID is null would throw NullPointerException.
                if (genre.ID.equals(genreId)) {
                    return genre;
                }
            }
        }

        return null;
    }

    public List<LoyaltyCinema> getLoyaltyCinemas() {
        return mLoyaltyCinemas;
    }

    public void setLoyaltyCinemas(final List<LoyaltyCinema> loyaltyCinemas) {
        mLoyaltyCinemas = loyaltyCinemas;
    }

    public void setLoyaltySettings(final ReservationSettings settings) {
        mSettings = settings;
    }

    public ReservationSettings getSettings() {
        return mSettings;
    }

    public MemberFieldSettings2 getMemberFieldSettings() {
        return mMemberFieldSettings;
    }

    public void setMemberFieldSettings(final MemberFieldSettings2 mMemberFieldSettings) {
        this.mMemberFieldSettings = mMemberFieldSettings;
    }
}
