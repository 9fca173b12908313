/*
 * Shows one film's row: its own layout bound to a FilmRowModel, plus one AttrsSessionsView per
 * attribute group of sessions. The row listens for taps on the film info, on each session and on
 * the share button in those children. populateModel must run first, since it stores the row model
 * in the binding and the outward SessionAndFilmEvent listener. A film info tap opens a details
 * dialog, and a sold-out session tap shows a toast. Any other session tap is passed outward with
 * its row, and a share tap goes to the sharing service.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions;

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
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.databinding.FilmRowViewBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.NavigationController;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsDialogFragment;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ISharingService;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonTapEvent;
import nz.co.garlerex.android.movie.abc.models.SoldOutStatus;

import com.google.inject.Inject;

public class FilmRowView extends LinearLayout implements FilmInfoTapEvent, SessionTapEvent, ShareButtonTapEvent {
    private FilmRowViewBinding binding;
    /**
     * The outward listener for session taps; it is stored by populateModel and read in
     * onSessionTap.
     */
    private SessionAndFilmEvent sessionAndFilmEvent;

    /**
     * These injected fields are filled by injectMembers in initView and stay null until
     * construction finishes.
     */
    @Inject
    private NavigationController navigationController;
    @Inject
    private FilmService filmService;
    @Inject
    private IContextProvider contextProvider;
    @Inject
    private ISharingService sharingService;

    public FilmRowView(Context context) {
        super(context);
        initView();
    }

    public FilmRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilmRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilmRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        binding = FilmRowViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Injection.getInjector().injectMembers(this);
    }

    /**
     * Repopulating clears and rebuilds the child group views, so a recycled row shows only the new
     * model's sessions.
     */
    public void populateModel(FilmRowModel model, SessionAndFilmEvent sessionAndFilmEvent, boolean isLast) {
        this.sessionAndFilmEvent = sessionAndFilmEvent;

        binding.setFilmRowModel(model);
        binding.setFilmInfoTapEvent(this);
        binding.setIsLast(isLast);

        binding.attrsSessionsContainer.removeAllViews();
        for (AttrsSessionsModel attrsSessionsModel : model.getAttrsSessionsModels()) {
            AttrsSessionsView attrsSessionsView = new AttrsSessionsView(getContext());
            // The row serves as both the session listener and the share listener for each child,
            // and asks for a grid span of 3, one fewer than cinema rows.
            attrsSessionsView.populateModel(attrsSessionsModel, this, this, 3);
            binding.attrsSessionsContainer.addView(attrsSessionsView);
        }
    }

    @Override
    public void onFilmInfoTap(FilmRowModel model) {
        // The film is looked up only as an existence check; the dialog's argument is the id from
        // the model.
        if (filmService.getFilmForId(model.getFilmId()) != null) {
            // The activity context must be a FragmentActivity, or this cast throws
            // ClassCastException.
            FragmentManager fragmentManager = ((FragmentActivity) contextProvider.getActivityContext()).getSupportFragmentManager();

            FilmDetailsDialogFragment prev = (FilmDetailsDialogFragment) fragmentManager
                    .findFragmentByTag(FilmDetailsDialogFragment.TAG);
            // If a dialog is already registered under the tag, another tap does nothing, so at
            // most one details dialog opens.
            if (prev == null) {
                FilmDetailsDialogFragment newFragment = new FilmDetailsDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("filmId", model.getFilmId());
                newFragment.setArguments(bundle);
                newFragment.show(fragmentManager, FilmDetailsDialogFragment.TAG);
            }
        }

    }

    @Override
    public void onSessionTap(SessionItemModel model) {
        // A session whose sold-out status is Full only shows a toast and never reaches the outward
        // listener.
        if (model.getSoldOutStatus() == SoldOutStatus.Full) {
            navigationController.showToast(R.string.sessions_sold_out_snack);
        } else {
            sessionAndFilmEvent.onSessionAndFilm(model, binding.getFilmRowModel());
        }
    }

    @Override
    public void onShareButtonTap(int shareType) {
        // The invitation is built from the film row model held in the binding, so populateModel
        // must have run.
        sharingService.shareInvitationToMovie(binding.getFilmRowModel(), shareType);
    }
}
