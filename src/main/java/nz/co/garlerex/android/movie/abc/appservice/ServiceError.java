package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import unnamed.ErrorCode2;

/**
 * Carries either a Cinema result code or a transport-level type; resultCode stays null when built
 * from a Type directly.
 */
public class ServiceError extends Throwable {

    public enum Type {
        NetworkError, // e.g. No internet connection
        ServerError, // e.g. Cinema Connect returns unexpected data.
        Unauthorised, // e.g. User performed an operation that they are not permitted to perform.
        BusinessError; // e.g. Cinema returned result code indicating business error.

        /**
         * No networkResponse means the request never got a reply, so it counts as a network
         * failure; only HTTP 401 maps to Unauthorised, every other status to ServerError.
         */
        public static Type from(VolleyError error) { return error.networkResponse == null ? NetworkError : error.networkResponse.statusCode == 401 ? Unauthorised : ServerError; }

        public static Type from(ErrorCode2 resultCode){
            switch (resultCode) {
                // OK lands here too, so a ServiceError built from OK is reported as a server error
                // rather than a business one.
                case OK:
                case UnexpectedError:
                case DBError:
                case CinemaConnectError:
                case LoyaltyConnectError:
                    return ServerError;
                default: return BusinessError;
            }
        }
    }

    public final Type type;
    public final String message;

    public final ErrorCode2 resultCode;

    public ServiceError(ErrorCode2 resultCode, String message) {
        this.type = Type.from(resultCode);
        this.message = message;
        this.resultCode = resultCode;
    }

    /**
     * Used for transport errors, so resultCode is null and callers must check type before reading
     * it.
     */
    public ServiceError(Type type, String message) {
        this.type = type;
        this.message = message;
        this.resultCode = null;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
