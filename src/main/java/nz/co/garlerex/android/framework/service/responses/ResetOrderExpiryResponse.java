package nz.co.garlerex.android.framework.service.responses;

/**
 * Response to reset order expiry request
 * 
 */
public class ResetOrderExpiryResponse extends Response {
}
