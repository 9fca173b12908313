/*
 * Declares a request type with no fields and no methods.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class GetFeedbackAvailabilityRequest {
}
