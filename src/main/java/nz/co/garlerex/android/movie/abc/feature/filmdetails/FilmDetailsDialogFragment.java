/*
 * Shows one film's details in a dialog fragment: it reads a film id from the arguments, loads the
 * film through FilmService for the big image and builds the details model through
 * IFilmDetailsService. That model carries a trailer thumbs callback, which opens the thumbs
 * up/down view on the image. The fragment stays registered on the event bus while its view exists.
 * It rebuilds the model when a trailer rating submission finishes, and hands off to the login
 * screen when a matching activity result arrives. Injection in onCreate has to finish before
 * onCreateView, which uses the bus and both film services.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.OnSwipeTouchListener;
import nz.co.garlerex.android.movie.abc.feature.sessions.IFilmDetailsService;
import nz.co.garlerex.android.movie.abc.feature.youtube.ITrailerRatingCallbacks;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.SubmitFilmTrailerRatingNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class FilmDetailsDialogFragment extends DialogFragment {

    public static final String TAG = FilmDetailsDialogFragment.class.getSimpleName();

    @Inject
    private BusInterface bus;

    @Inject
    private ICdnUrlFactory cdnUrlFactory;

    @Inject
    private INavigationController navigationController;

    @Inject
    private VistaApplication vistaApplication;

    @Inject
    private IFilmDetailsService filmDetailsService;

    @Inject
    FilmService filmService;

    /**
     * Film id from the arguments; set in onCreateView and read later by the thumbs callbacks and
     * the rating handler.
     */
    String filmId;
    /**
     * Root of the inflated layout, kept so the rating handler can find the details and image views
     * again.
     */
    private View view;
    /**
     * True while this fragment is registered on the bus; checked in onDestroyView so a fragment
     * already unregistered on the login path is not unregistered twice.
     */
    private boolean busRegistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields; onCreateView depends on them, so this must stay in onCreate.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on every view creation and is undone in onShowLoginToRateTrailer
        // or in onDestroyView, whichever comes first.
        bus.register(this);
        busRegistered = true;
        view = inflater.inflate(2131427441, container);
        // Arguments must carry a "filmId" string before the dialog is shown; with no arguments
        // bundle, getArguments() returns null and this line fails.
        filmId = getArguments().getString("filmId");
        Film film = filmService.getFilmForId(filmId);
        final FilmDetailsView filmDetailsView = (FilmDetailsView) view.findViewById(R.id.movieDetailView);
        LinearLayout linearLayout = (LinearLayout) filmDetailsView.findViewById(R.id.linearLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The top margin comes from getDimensionPixelSize, so it is already in pixels for this
        // screen.
        params.setMargins(0, getResources().getDimensionPixelSize(2131165407), 0, 0);
        linearLayout.setLayoutParams(params);

        final BigImageView view1 = (BigImageView) view.findViewById(R.id.ivFilmImage);
        final FilmDetailsModel filmDetailsModel = filmDetailsService.filmIdToFilmDetailsModel(filmId,
                new ITrailerRatingCallbacks() {
                    @Override
                    public void onThumbsClicked() {
                        // Looks the film up again at click time, so the thumbs view gets what
                        // filmService holds then rather than the film loaded above.
                        final Film film = filmService.getFilmForId(filmId);
                        view1.showThumbsUpDownView(film);
                    }
                }
        );
        view1.loadData(film);
        filmDetailsView.setViewModel(filmDetailsModel);
        filmDetailsView.setDialogFragment(this);
        ImageView closeImageView = (ImageView) view.findViewById(R.id.closeDialog);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A downward swipe anywhere on the root view closes the dialog, the same as the close
        // icon.
        view.setOnTouchListener(new OnSwipeTouchListener(getContext()) {

            @Override
            public void onSwipeBottom() {
                dismiss();
            }
        });
        // Removes the dialog's title bar so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window animation style on the dialog window's attributes.
        params.windowAnimations = 2131755215;
    }

    @Subscribe
    public void onShowLoginToRateTrailer(ActivityResultEvent result) {
        // Only request code 903 together with result code 100 is handled; any other activity
        // result is ignored.
        if (result.requestCode == 903
                && result.resultCode == 100) {
            // Unregisters before dismissing and clears the flag, so onDestroyView, which runs as
            // the dialog goes away, skips its own unregister.
            bus.unregister(this);
            busRegistered = false;
            // Opens login with the same request code 903, then closes this dialog.
            navigationController.showLogin(903);
            dismiss();
        }
    }

    @Subscribe
    public void onSubmitFilmTrailerRatingTaskNotification(
            SubmitFilmTrailerRatingNotification notification
    ) {

        // Only a finished submission matters; other states leave the display as it is.
        if (notification.getState().state == TaskSuccessState.Finished) {
            final FilmDetailsView filmDetailsView = (FilmDetailsView) view.findViewById(R.id.movieDetailView);
            final BigImageView view1 = (BigImageView) this.view.findViewById(R.id.ivFilmImage);
            // Rebuilds the details model from the service so the new trailer rating shows, with a
            // fresh thumbs callback bound to the same image view, then hides the thumbs up/down
            // view.
            filmDetailsView.setViewModel(filmDetailsService.filmIdToFilmDetailsModel(filmId,
                    new ITrailerRatingCallbacks() {
                        @Override
                        public void onThumbsClicked() {
                            final Film film = filmService.getFilmForId(filmId);
                            view1.showThumbsUpDownView(film);
                        }
                    }
                    )
            );
            view1.removeThumbsUpDownView();
        }
    }

    @Override
    public void onDestroyView() {
        if (busRegistered) {
            bus.unregister(this);
            busRegistered = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Let the dialog span the full width and wrap its content vertically
        Window window =    getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Writing the attributes back applies the new size to the window, and this happens before
        // super.onResume.
        getDialog().getWindow().setAttributes(params);

        super.onResume();
    }
}
