package nz.co.garlerex.android.movie.mobileApi.service;

import com.android.volley.VolleyError;

import java.io.File;
import java.util.List;

import nz.co.garlerex.android.movie.mobileApi.models.BookingEntity;
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionTabEntity;
import nz.co.garlerex.android.movie.mobileApi.models.Film;
import nz.co.garlerex.android.movie.mobileApi.models.GetBookingsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetCinemasRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetConcessionsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetDownloadImageToFile;
import nz.co.garlerex.android.movie.mobileApi.models.GetFeedbackAvailabilityRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetFilmsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetInAppMessagesRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetSessionsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetSingleBookingRequest;
import nz.co.garlerex.android.movie.mobileApi.models.InAppMessageEntity;
import nz.co.garlerex.android.movie.mobileApi.models.MobileCinema;
import nz.co.garlerex.android.movie.mobileApi.models.SendFeedbackRequest;
import nz.co.garlerex.android.movie.mobileApi.models.Session;

import org.jdeferred.Promise;

import org.joda.time.DateTime;

/**
 * Use cases to execute commands from Mobile API
 */
public interface MobileApi {
  /**
   * Executes request to perform the Get Sessions API call.
   *
   * @param params Get Sessions request parameters.
   * @return A promise that can be resolved to obtain a Get Sessions response.
   */
  Promise<List<Session>, VolleyError, String> getSessions(GetSessionsRequest params);

  /**
   * Executes request to perform the Get Session Dates API call.
   *
   * @param params Get Session Dates request parameters.
   * @return A promise that can be resolved to obtain a Get Session Dates response.
   */
  Promise<List<DateTime>, VolleyError, String> getSessionDates(GetSessionsRequest params);

  /**
   * Executes request to perform the Get Cinemas API call.
   *
   * @param params Get Cinemas request parameters.
   * @return A promise that can be resolved to obtain a Get Cinemas response.
   */
  Promise<List<MobileCinema>, VolleyError, String> getCinemas(GetCinemasRequest params);

  /**
   * Executes request to perform the Get Films API call.
   *
   * @param params Get Films request parameters.
   * @return A promise that can be resolved to obtain a Get Films response.
   */
  Promise<List<Film>, VolleyError, String> getFilms(GetFilmsRequest params);

  /**
   * Executes request to perform the Get Bookings API call.
   *
   * @param params Get All Bookings request parameters.
   * @return A promise that can be resolved to obtain a Get All Bookings response.
   */
  Promise<List<BookingEntity>, VolleyError, String> getBookings(GetBookingsRequest params);

  /**
   * Executes request to perform the Get Booking with an ID API call.
   *
   * @param param Get Booking with an ID request parameter.
   * @return A promise that can be resolved to obtain a Get Booking with an ID response.
   */
  Promise<BookingEntity, VolleyError, String> getSingleBooking(String bookingId,
                                                               GetSingleBookingRequest param);

  /**
   * Executes request to send feedback API call
   *
   * @param params Send Feedback request parameter.
   * @return A promise that can be resolved to obtain a Send Feedback response.
   */
  Promise<Void, VolleyError, String> sendFeedback(SendFeedbackRequest params);

  /**
   * Executes request to check if feedback is available for this booking API call
   *
   * @param params Get Feedback Availability request parameters.
   * @return A promise that can be resolved to obtain a Get Feedback Availability response.
   */
  Promise<Void, VolleyError, String> getFeedbackAvailability(GetFeedbackAvailabilityRequest params);

  /**
   * Same promise pattern as the documented calls: it resolves with the concession tabs or rejects
   * with the Volley error.
   */
  Promise<List<ConcessionTabEntity>, VolleyError, String> getConcessions(GetConcessionsRequest params);

  /**
   * Resolves with the in-app messages that match the request, or rejects with the Volley error.
   */
  Promise<List<InAppMessageEntity>, VolleyError, String> getInAppMessages(
          GetInAppMessagesRequest params);

  /**
   * Resolves with the local File that the requested image was written to, or rejects with the
   * Volley error. The String progress type matches the other calls.
   */
  Promise<File, VolleyError, String> getDownloadImageToFile(GetDownloadImageToFile params);
}
