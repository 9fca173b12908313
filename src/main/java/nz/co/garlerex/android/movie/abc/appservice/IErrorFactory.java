/*
 * Builds ServiceError objects or message strings from either a ServiceError.Type or an ErrorCode2.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import unnamed.ErrorCode2;

public interface IErrorFactory {
    String createMessage(ServiceError.Type type);
    ServiceError create(ServiceError.Type type);
    ServiceError create(ErrorCode2 errorCode);
}
