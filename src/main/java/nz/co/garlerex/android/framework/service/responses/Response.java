/*
 * Status base that several responses here extend: Result starts as ErrorCode2.Undefined rather
 * than null, and ExtendedResultCode holds an optional extra code. equals requires the same runtime
 * class, so instances of two different subclasses never match even when their codes are equal, and
 * hashCode mixes both codes.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode;
import unnamed.ErrorCode2;

public class Response implements IResponse {
    /**
     * use this field to check for response status
     */
    public ErrorCode2 Result = ErrorCode2.Undefined;

    /**
     * Additional error code
     */
    public ErrorCode ExtendedResultCode = null;

    @Override
    public ErrorCode2 getResult() {
        return this.Result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        Response response = (Response) o;
        if (Result != response.Result) {
            return false;
        }
        if (ExtendedResultCode != response.ExtendedResultCode) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Result != null ? Result.hashCode() : 0;
        result = 31 * result + (ExtendedResultCode != null ? ExtendedResultCode.hashCode() : 0);
        return result;
    }
}
