/*
 * Reports the outcome of a voucher check, optionally with the OperationResult behind it.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation.OperationResult;

public class VoucherValidationEvent {

    public final boolean isValid;

    public final OperationResult result;

    /**
     * Leaves result null, so subscribers must null-check result before using it.
     */
    public VoucherValidationEvent(boolean isValid) {
        this.isValid = isValid;
        this.result = null;
    }

    /**
     * Lets the poster attach the OperationResult, for example to give the reason when isValid is
     * false.
     */
    public VoucherValidationEvent(boolean isValid, OperationResult result) {
        this.isValid = isValid;
        this.result = result;
    }

}
