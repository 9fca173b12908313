/*
 * Shows one cinema's row: its own layout bound to a CinemaRowModel, plus one AttrsSessionsView for
 * each group of sessions that share attributes. The row listens for three kinds of tap: the cinema
 * info, each session and the share button in those child views. populateModel must run before any
 * tap is handled, because it stores the row model in the binding and keeps the outward
 * SessionAndCinemaEvent listener. A cinema info tap opens a details dialog. A session tap either
 * shows a sold-out toast or passes the session and row outward. A share tap goes to the sharing
 * service.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.databinding.CinemaRowViewBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.NavigationController;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.CinemaDetailsDialogFragment;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.AttrsSessionsView;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.SessionTapEvent;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ISharingService;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonTapEvent;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.SoldOutStatus;

import com.google.inject.Inject;

public class CinemaRowView extends LinearLayout implements CinemaInfoTapEvent, SessionTapEvent, ShareButtonTapEvent {
    private CinemaRowViewBinding binding;
    /**
     * The outward listener for session taps; it is stored by populateModel and read in
     * onSessionTap.
     */
    private SessionAndCinemaEvent sessionAndCinemaEvent;

    /**
     * These injected fields are filled by injectMembers in initView, so they are null until
     * construction finishes.
     */
    @Inject
    private NavigationController navigationController;
    @Inject
    private CinemaService cinemaService;
    @Inject
    private IContextProvider contextProvider;
    @Inject
    private ISharingService sharingService;

    public CinemaRowView(Context context) {
        super(context);
        initView();
    }

    public CinemaRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CinemaRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CinemaRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, so the view is inflated and injected however it is created, in
     * code or from XML.
     */
    private void initView() {
        binding = CinemaRowViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Injection.getInjector().injectMembers(this);
    }

    /**
     * The row can be rebound to another model; the child group views are rebuilt each time rather
     * than reused.
     */
    public void populateModel(CinemaRowModel model, SessionAndCinemaEvent sessionAndCinemaEvent, boolean isLast) {
        this.sessionAndCinemaEvent = sessionAndCinemaEvent;

        binding.setCinemaRowModel(model);
        binding.setCinemaInfoTapEvent(this);
        binding.setIsLast(isLast);

        // Clearing first stops group views from a previous model from piling up when the row is
        // repopulated.
        binding.attrsSessionsContainer.removeAllViews();
        for (AttrsSessionsModel attrsSessionsModel : model.getAttrsSessionsModels()) {
            AttrsSessionsView attrsSessionsView = new AttrsSessionsView(getContext());
            // The row serves as both the session listener and the share listener for each child,
            // and asks for a grid span of 4.
            attrsSessionsView.populateModel(attrsSessionsModel, this, this, 4);
            binding.attrsSessionsContainer.addView(attrsSessionsView);
        }
    }

    @Override
    public void onCinemaInfoTap(CinemaRowModel model) {
        // The dialog opens only when the service knows the id; otherwise the tap does nothing.
        Cinema cinema = cinemaService.getCinemaForId(model.getCinemaId());
        if (cinema != null) {
            // The activity context must be a FragmentActivity, or this cast throws
            // ClassCastException.
            FragmentManager fragmentManager = ((FragmentActivity) contextProvider.getActivityContext()).getSupportFragmentManager();

            CinemaDetailsDialogFragment prev = (CinemaDetailsDialogFragment) fragmentManager
                    .findFragmentByTag(CinemaDetailsDialogFragment.TAG);
            // An existing dialog under the same tag means one is already showing, so fast repeated
            // taps open only one.
            if (prev == null) {
                CinemaDetailsDialogFragment newFragment = new CinemaDetailsDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cinemaId", cinema.getId());
                newFragment.setArguments(bundle);
                newFragment.show(fragmentManager, CinemaDetailsDialogFragment.TAG);
            }
        }
    }

    @Override
    public void onSessionTap(SessionItemModel model) {
        // A session whose sold-out status is Full is not passed on; the user sees a toast instead.
        if (model.getSoldOutStatus() == SoldOutStatus.Full) {
            navigationController.showToast(R.string.sessions_sold_out_snack);
        } else {
            // Sends the session together with the row model held in the binding, which is the
            // model last given to populateModel.
            sessionAndCinemaEvent.onSessionAndCinema(model, binding.getCinemaRowModel());
        }
    }

    @Override
    public void onShareButtonTap(int shareType) {
        // The row model in the binding is what the invitation is built from, so this depends on
        // populateModel having run.
        sharingService.shareInvitationToMovie(binding.getCinemaRowModel(), shareType);
    }
}
