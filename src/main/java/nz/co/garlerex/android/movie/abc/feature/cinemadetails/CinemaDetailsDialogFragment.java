/*
 * Shows one cinema's details in a dialog. onCreate injects the cinema service, CDN URL factory and
 * event bus. onCreateView looks up the cinema from the "cinemaId" argument and hands it to a
 * background image view and a detail view. The dialog closes from the close image or a downward
 * swipe, and onResume sizes the window each time it is shown.
 */
package nz.co.garlerex.android.movie.abc.feature.cinemadetails;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.BigImageView;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CinemaDetailView;

import com.google.inject.Inject;

public class CinemaDetailsDialogFragment extends DialogFragment {

    public static final String TAG = CinemaDetailsDialogFragment.class.getSimpleName();

    @Inject
    private CinemaService cinemaService;

    @Inject
    private ICdnUrlFactory cdnUrlFactory;

    @Inject
    private BusInterface bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled here, before onCreateView reads cinemaService, cdnUrlFactory and bus.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view built registers once and each
        // view destroyed unregisters.
        bus.register(this);
        View rootView = inflater.inflate(2131427391, container);

        // Callers must put a "cinemaId" string in the arguments; the cinema found is dereferenced
        // below with no null check.
        String cinemaId = getArguments().getString("cinemaId");

        Cinema cinema = cinemaService.getCinemaForId(cinemaId);

        BigImageView koboCinemaView = (BigImageView)rootView.findViewById(R.id.cinema_background_image);
        // The landscape image URL is built from the cinema id and sized with the factory's
        // landscape width and height constants before it is turned into a string.
        koboCinemaView.loadData(cinema, cdnUrlFactory.createUrlForLandscapeCinemaImage(cinema.getId()).setSize(ICdnUrlFactory.LANDSCAPE_CINEMA_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_CINEMA_IMAGE_HEIGHT).toString());

        CinemaDetailView cinemaDetailView = (CinemaDetailView) rootView.findViewById(R.id.cinema_details_view);
        cinemaDetailView.setCinema(cinema);
        cinemaDetailView.setDialogFragment(this);

        ImageView closeButton = (ImageView)rootView.findViewById(R.id.cinema_details_close_image);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A downward swipe anywhere on the root view dismisses, the same as the close image.
        rootView.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeBottom() {
                dismiss();
            }
        });

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = 2131755215;
    }

    @Override
    public void onResume() {
        // Runs on every resume so the size holds after recreation: full screen width, height
        // fitted to the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams)params);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        bus.unregister(this);
        super.onDestroyView();
    }
}
