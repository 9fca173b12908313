/*
 * Pairs a concession item and its quantity with the title of the tab it comes from; both are set
 * once and never change.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;

public class ConcessionSearchResult
{
    /**
     * The grouping key the adapter uses to place rows under sub-headers.
     */
    private final String tabTitle;
    private final ConcessionItemWithQuantity concessionItemWithQuantity;

    public ConcessionSearchResult(String tabTitle, ConcessionItemWithQuantity concessionItemWithQuantity)
    {
        this.tabTitle = tabTitle;
        this.concessionItemWithQuantity = concessionItemWithQuantity;
    }

    public String getTabTitle()
    {
        return tabTitle;
    }

    public ConcessionItemWithQuantity getConcessionItemWithQuantity()
    {
        return concessionItemWithQuantity;
    }
}
