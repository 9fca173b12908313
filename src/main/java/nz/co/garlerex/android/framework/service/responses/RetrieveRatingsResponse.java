/*
 * Carries film and trailer ratings with a status code and a message, and exposes the code through
 * getResult. equals requires the same runtime class, compares the code by reference and the
 * message by value, and compares both arrays element by element.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.Arrays;

import unnamed.ErrorCode2;
import unnamed.FilmRating;
import unnamed.FilmReview;

public class RetrieveRatingsResponse implements IResponse {
    /* success/failure response */
    public ErrorCode2 ResponseCode;
    public String ResponseMessage;
    public FilmRating [] FilmRatings; // film ratings retrieved by the service call.
    public FilmReview [] FilmTrailerRatings; // film trailer ratings retrieved by the service call.

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        RetrieveRatingsResponse response = (RetrieveRatingsResponse) o;
        if (this.ResponseCode != response.ResponseCode) {
            return false;
        }
        // Null-safe comparison of the messages: two null messages match, while exactly one null
        // does not.
        if (ResponseMessage == null ? response.ResponseMessage != null : !ResponseMessage
                .equals(response.ResponseMessage)) {
            return false;
        }
        // Arrays.equals counts two null arrays as equal and otherwise relies on each element's own
        // equals.
        if(!Arrays.equals(this.FilmRatings, response.FilmRatings)){
            return false;
        }
        if (!Arrays.equals(this.FilmTrailerRatings, response.FilmTrailerRatings)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash covers the message and both arrays but not ResponseCode; equal objects still
        // get equal hashes, because equals checks every field used here.
        int result = 0;
        result = 31 * result + (ResponseMessage != null ? ResponseMessage.hashCode() : 0);
        result = 31 * result + (FilmRatings != null ? Arrays.hashCode(FilmRatings) : 0);
        result = 31 * result + (FilmTrailerRatings != null ? Arrays.hashCode(FilmTrailerRatings) : 0);
        return result;
    }

    @Override
    public ErrorCode2 getResult() {
        return this.ResponseCode;
    }
}
