/*
 * Builds ServiceError values whose message is a user-facing string resource chosen by error type.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;

import unnamed.ErrorCode2;
import com.google.inject.Inject;

public class ErrorFactory implements IErrorFactory {

    private final StringResources stringResources;

    @Inject
    public ErrorFactory(StringResources stringResources) {
        this.stringResources = stringResources;
    }

    @Override
    public ServiceError create(ServiceError.Type type) {
        return new ServiceError(type, createMessage(type));
    }

    @Override
    public ServiceError create(ErrorCode2 errorCode) {
        // The type derived from the code only selects the message; the error itself keeps the
        // original code.
        ServiceError.Type type = ServiceError.Type.from(errorCode);
        return new ServiceError(errorCode, createMessage(type));
    }

    @Override
    public String createMessage(ServiceError.Type type) {
        String msg;
        switch (type) {
            case Unauthorised:
                msg = stringResources.getString(R.string.error_unauthorised);
                break;
            case NetworkError:
                msg = stringResources.getString(R.string.error_network);
                break;
            // Server and business errors share the general message.
            case ServerError:
            case BusinessError:
                msg = stringResources.getString(R.string.error_general);
                break;
            default:
                // Any other type throws, so create fails with IllegalArgumentException for such a
                // type or for an error code that maps to one.
                throw new IllegalArgumentException("Unsupported error type: " + type.name());
        }

        return msg;
    }
}
