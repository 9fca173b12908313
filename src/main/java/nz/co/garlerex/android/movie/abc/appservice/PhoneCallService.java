/*
 * Places a call to a number; PhoneCallServiceImpl returns the dialler launcher's boolean.
 */
package nz.co.garlerex.android.movie.abc.appservice;

public interface PhoneCallService {
    boolean call(final String phoneNumber);
}
