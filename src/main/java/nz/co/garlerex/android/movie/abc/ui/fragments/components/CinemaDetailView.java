/*
 * Compound view that inflates the cinema detail layout, injects a CinemaService, binds its button
 * view, and feeds that view a CinemaButtonsViewModel for one cinema. Both setters record a cinema
 * id, and setupViews looks the cinema up by that id, replacing the stored cinema with the
 * service's result whenever the id is non-empty. The settings-updated handler runs the same lookup
 * again when the bus delivers that event.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.CinemaDetailsDialogFragment;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.ui.views.CinemaButtonsView;
import nz.co.garlerex.android.movie.abc.ui.views.CinemaButtonsViewModel;

import com.google.inject.Inject;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

public class CinemaDetailView extends RelativeLayout {
    @BindView(R.id.cinema_call_location_favourite_view)
    CinemaButtonsView callLocationFavouriteView;

    private String cinemaId;
    private Cinema cinema;

    @Inject
    private CinemaService mCinemaService;
    private CinemaButtonsViewModel cinemaButtonsViewModel;

    public CinemaDetailView(Context context) {
        super(context);
        // Every constructor ends in init, so inflation, injection and binding happen however the
        // view is created.
        init();
    }

    public CinemaDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CinemaDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CinemaDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;

        // A null cinema is stored, but the id and the displayed buttons are left as they were.
        if (cinema != null) {
            this.cinemaId = cinema.getId();
            setupViews();
        }
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
        // A null or empty id makes setupViews do nothing, so the buttons keep showing the previous
        // cinema.
        setupViews();
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent event) {
        setupViews();
    }

    private void init() {
        inflate(getContext(), R.layout.component_cinema_detail_view, this);
        // The layout is inflated before binding so the bound id already exists in this view.
        Injection.getInjector().injectMembers(this);
        ButterKnife.bind(this, this);
    }

    protected void setupViews() {

        if(!StringUtils.isNullOrEmpty(cinemaId)) {
            // A null result overwrites the stored cinema with null and leaves the buttons showing
            // the earlier model.
            cinema = mCinemaService.getCinemaForId(cinemaId);
            if (cinema != null) {
                // One view model is created lazily and reused, so later updates only change its
                // cinema.
                if (cinemaButtonsViewModel == null) {
                    cinemaButtonsViewModel = new CinemaButtonsViewModel();
                }

                cinemaButtonsViewModel.setCinema(cinema);
                callLocationFavouriteView.setViewModel(cinemaButtonsViewModel);
            }
        }

    }

    public void setDialogFragment(CinemaDetailsDialogFragment fragment) {
        // Requires binding to have run in init, since the bound button view is dereferenced.
        callLocationFavouriteView.setDialogFragment(fragment);

    }

    public String getCinemaId() {
        return cinemaId;
    }

    public Cinema getCinema() {
        return cinema;
    }
}
