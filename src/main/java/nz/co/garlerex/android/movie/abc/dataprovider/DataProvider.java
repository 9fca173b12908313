/*
 * Holds exactly one instance of each of fifteen data-holder types, all created eagerly in the
 * constructor. It exposes them through plain getters that return the same object on every call.
 * DataModule creates one provider and binds each of these objects as a Guice instance, so the
 * provider and injected holders share state.
 */
package nz.co.garlerex.android.movie.abc.dataprovider;

import nz.co.garlerex.android.movie.abc.dataprovider.data.AdvertisingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AttributeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CardWalletData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ClubData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ConcessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CustomerRatingTypeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.GenreData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PersonData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SiteGroupData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;

public class DataProvider {
    private CinemaData mCinemas;
    private FilmData mFilms;
    private TicketData mTickets;
    private SeatingData mSeatingData;
    private SiteGroupData mSiteGroupData;
    private CardWalletData mCardWalletData;
    private SessionData mSessionData;
    private AttributeData mAttributeData;
    private PersonData mPersonData;
    private GenreData mGenreData;
    private AdvertisingData mAdvertisingData;
    private ClubData mClubData;
    private PreferenceData mPreferenceData;
    private ConcessionData mConcessionData;
    /**
     * Named mCustomRatingTypeData, but it holds the CustomerRatingTypeData returned by
     * getCustomerRatingTypeData.
     */
    private CustomerRatingTypeData mCustomRatingTypeData;

    /**
     * Every field is filled here with a no-argument constructor, so the getters never return null.
     * All creation cost is paid at once, when DataModule builds the provider.
     */
    public DataProvider() {
        mCinemas = new CinemaData();
        mFilms = new FilmData();
        mTickets = new TicketData();
        mSeatingData = new SeatingData();
        mSiteGroupData = new SiteGroupData();
        mCardWalletData = new CardWalletData();
        mSessionData = new SessionData();
        mAttributeData = new AttributeData();
        mPersonData = new PersonData();
        mGenreData = new GenreData();
        mAdvertisingData = new AdvertisingData();
        mClubData = new ClubData();
        mPreferenceData = new PreferenceData();
        mConcessionData = new ConcessionData();
        mCustomRatingTypeData = new CustomerRatingTypeData();
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it are visible to every
     * other holder of the same object.
     */
    public CinemaData getCinemaData () {
        return mCinemas;
    }

    public FilmData getFilmData() {
        return mFilms;
    }

    public TicketData getTicketData() {
        return mTickets;
    }

    public SeatingData getSeatingData() {
        return mSeatingData;
    }

    public SiteGroupData getSiteGroupData() {
        return mSiteGroupData;
    }

    public CardWalletData getCardWalletData() {
        return mCardWalletData;
    }

    public SessionData getSessionData() {
        return mSessionData;
    }

    public AttributeData getAttributeData() {
        return mAttributeData;
    }

    public PersonData getPersonData() {
        return mPersonData;
    }

    public GenreData getGenreData() {
        return mGenreData;
    }

    public AdvertisingData getAdvertisingData() {
        return mAdvertisingData;
    }

    public ClubData getClubData() {
        return mClubData;
    }

    public PreferenceData getPreferenceData() {
        return mPreferenceData;
    }

    public ConcessionData getConcessionData() {
        return mConcessionData;
    }

    public CustomerRatingTypeData getCustomerRatingTypeData() {
        return mCustomRatingTypeData;
    }
}
