/*
 * Custom layout that inflates the film details data-binding layout into itself. It binds a
 * FilmDetailsModel together with the rating settings service, and registers itself as the rating
 * tap handler. When placed in the details dialog it is given the fragment, which switches the
 * binding to popup mode. A rating tap then closes the dialog before the rating service takes over.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.feature.ratings.film.FilmRatingService;

import com.google.inject.Inject;

public class FilmDetailsView extends LinearLayout implements MovieRatingTapEvent {

    private FilmDetailsBinding binding;

    @Inject
    private FilmRatingService filmRatingService;

    @Inject
    private IRatingSettingsService ratingSettingsService;

    private FilmDetailsDialogFragment dialogFragment;

    @TargetApi(21)
    public FilmDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public FilmDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FilmDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilmDetailsView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = FilmDetailsBinding.inflate(inflater, this, true);
        Injection.getInjector().injectMembers(this);
    }

    public void setViewModel(FilmDetailsModel filmViewModel) {
        binding.setFilm(filmViewModel);
        binding.setMovieRatingTapEvent(this);
        binding.setRatingSettings(ratingSettingsService);
    }

    public void setDialogFragment(FilmDetailsDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
        binding.setIsPopup(true);
    }

    @Override
    public void onMovieRatingButtonTap() {
        // Null outside the dialog, where the tap goes straight to the rating service.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        // Requires setViewModel to have run, since the film id comes from the bound model.
        this.filmRatingService.onMovieRatingClicked(binding.getFilm().getFilmId());
    }
}
