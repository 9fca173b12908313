package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import unnamed.StringUtils;
import unnamed.Club;

/**
 * Caches the list of club data.
 */
public class ClubData {

    /**
     * Null means not cached; unlike other holders getData returns null here instead of throwing.
     */
    private List<Club> mData = null;

    /**
     * retrieves the data from cache
     */
    public List<Club> getData() {

        return mData;
    }

    /**
     * caches data in the application state
     */
    public void setData(List<Club> data) {

        mData = data;
    }

    /**
     * determines whether data of this type is cached locally
     */
    public boolean hasData() {

        return mData != null;
    }

    /**
     * gets a Club item given the unique ID of it
     */
    public Club getClubById(String clubId) {

        // Empty id or no cached list both give null.
        if (StringUtils.isEmpty(clubId) || mData == null) {
            return null;
        }

        Club foundClub = null;

        // Linear scan; the first club with a matching ID wins.
        for (Club club : mData) {

            if (clubId.equals(club.ID)) {
                foundClub = club;
                break;
            }
        }

        return foundClub;
    }
}
