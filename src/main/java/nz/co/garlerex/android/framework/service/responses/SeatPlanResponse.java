package nz.co.garlerex.android.framework.service.responses;

import nz.co.garlerex.android.framework.model.seating.Theatre;

import unnamed.ErrorCode2;

/**
 * SeatPlanResponse contains all the seat layout information of a single session.
 */
public class SeatPlanResponse implements IResponse {

    /**
     * Null means no layout came back with the response.
     */
    public Theatre SeatLayoutData;

    // success/failure response
    public ErrorCode2 ResponseCode = ErrorCode2.Undefined;

    @Override
    public ErrorCode2 getResult() {
        return ResponseCode;
    }
}
