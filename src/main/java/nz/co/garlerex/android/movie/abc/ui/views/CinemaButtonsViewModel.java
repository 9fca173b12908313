/*
 * Exposes whether a cinema's call button and info message are visible, plus the message text, as
 * observable fields, and runs the call and navigation actions. setCinema recomputes the
 * observables only when a different cinema object arrives. The actions read the stored cinema, so
 * a cinema must be set before they run.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;

import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.MapService;
import nz.co.garlerex.android.movie.abc.appservice.PhoneCallService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.inject.Inject;
import android.databinding.ObservableField;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class CinemaButtonsViewModel extends BaseObservable {
    public final ObservableField<String> message = new ObservableField<String>();
    public final ObservableBoolean callVisible = new ObservableBoolean();
    public final ObservableBoolean messageVisible = new ObservableBoolean();

    public Cinema cinema;

    @Inject
    private PhoneCallService phoneCallService;
    @Inject
    private MapService mapService;
    @Inject
    private IContextProvider contextProvider;
    @Inject
    private AlertManager alertManager;

    public CinemaButtonsViewModel() {
        Injection.getInjector().injectMembers(this);
    }

    public void setCinema(Cinema cinema) {
        // The comparison is by reference, so passing the same object again skips recomputation
        // even if its contents changed.
        if (this.cinema != cinema) {
            this.cinema = cinema;
            setViewProperties();
        }
    }

    public void callAction() {
        phoneCallService.call(cinema.getPhoneNumber());
    }

    public void locationAction() {
        // When navigation can't be opened, an alert from a string resource is shown in the current
        // activity context instead.
        if (!mapService.openNavigation(cinema)) {
            alertManager.showAlertDialog(contextProvider.getActivityContext(), 2131690095);
        }
    }

    private void setViewProperties() {
        String phoneNumber = cinema.getPhoneNumber();
        callVisible.set(!StringUtils.isEmpty(phoneNumber));

        String description = cinema.getDescription();
        String parkingInfo = cinema.getParkingInfo();
        // With both texts empty only messageVisible changes, so message keeps its previous value
        // while hidden. Otherwise the texts go through joinNonEmpty with a blank-line separator:
        // description D and parking info P give D, two newlines, P.
        if (StringUtils.isEmpty(description) && StringUtils.isEmpty(parkingInfo)) {
            messageVisible.set(false);
        } else {
            message.set(StringUtils2.joinNonEmpty("\n\n", description, parkingInfo));
            messageVisible.set(true);
        }
    }
}
