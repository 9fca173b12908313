package nz.co.garlerex.android.movie.abc.dataprovider.settings;

/**
 * Location prompting, GPS use and distance units; the two conversion methods should be inverses.
 */
public interface LocationSettings {

    PromptOption getAskLocationOnStartup();

    boolean getGpsEnabled();

    boolean getUseMiles();

    float distanceToKm(float distance);

    float kmToDistance(float kilometres);

    /**
     * Returns a Region string Value for the country the phone is located.
     *
     * @return Region string value of the country the phone is located
     */
    String phoneRegionCode();

}
