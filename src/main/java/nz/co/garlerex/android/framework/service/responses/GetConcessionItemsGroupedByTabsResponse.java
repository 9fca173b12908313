package nz.co.garlerex.android.framework.service.responses;

import unnamed.ConcessionCategory;
import unnamed.ErrorCode2;

/**
 * Response for request to get concessions grouped by tabs
 */
public class GetConcessionItemsGroupedByTabsResponse implements IResponse {

    /* success/failure response */
    public ErrorCode2 getResult() {
        // The result is derived from whether the tabs array is present, so a null array reads as
        // UnexpectedError and an empty array still reads as OK.
        return ConcessionTabs != null ? ErrorCode2.OK : ErrorCode2.UnexpectedError;
    }

    public ConcessionCategory[] ConcessionTabs;
}
