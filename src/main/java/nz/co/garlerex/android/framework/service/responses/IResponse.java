package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;

/**
 * Interface for all service responses
 */
public interface IResponse {
    /**
     * Implementations may return null, as several subclasses do when no code was set.
     */
    ErrorCode2 getResult();
}
