/*
 * Immutable holder of a single text value that the search result header view binds for display.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

public class ConcessionSearchResultHeaderModel
{

    private final String mainText;

    public ConcessionSearchResultHeaderModel(String mainText)
    {

        this.mainText = mainText;
    }

    public String getMainText()
    {

        return this.mainText;
    }
}
