/*
 * Binds one film row to a data-binding layout: title, user or trailer rating, average rating, age
 * rating and run time, genre, image URLs and a book-now flag. The holder creates a view model that
 * gets its services by injection. bind() computes every observable field from the film, then
 * flushes the bindings so a recycled row shows the new film at once. Taps go through the view
 * model to the click listener, which receives the film currently bound.
 */
package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.DataBindingUtil;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ListItemFilmBinding;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import nz.co.garlerex.android.movie.abc.appservice.IAdvanceSalesService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;
import unnamed.FilmRating;
import com.google.inject.Inject;
import android.databinding.ObservableField;
import unnamed.ProductType;

public class FilmViewHolder extends RecyclerView.ViewHolder {

    private final FilmViewHolder.ViewModel viewModel;
    private final ListItemFilmBinding binding;

    public static FilmViewHolder create(ViewGroup parentViewGroup, OnItemClickedListener<Film> filmClickListener) {
        final LayoutInflater inflater = LayoutInflater.from(parentViewGroup.getContext());
        final View view = inflater.inflate(R.layout.list_item_film, parentViewGroup, false);
        return new FilmViewHolder(view, filmClickListener);
    }

    private FilmViewHolder(View itemView, OnItemClickedListener<Film> filmClickListener) {
        super(itemView);
        // The view model needs the context for formatting and text styles, and the listener for
        // clicks. It is created before the binding so the binding can receive it right away.
        this.viewModel = new FilmViewHolder.ViewModel(this, itemView.getContext(), filmClickListener);
        this.binding = DataBindingUtil.bind(itemView);
        this.binding.setViewModel(this.viewModel);
    }

    public void bind(Film film, boolean showDivider, boolean showButton) {
        this.viewModel.bind(film, showDivider, showButton);
        this.binding.executePendingBindings();
    }

    public static class ViewModel extends BaseObservable {

        @Inject
        private ICdnUrlFactory cdnUrlFactory;
        @Inject
        private IRatingDataService ratingDataService;
        @Inject
        private IRatingSettingsService ratingSettingsService;
        @Inject
        private FilmCategorizer filmCategorizer;
        @Inject
        private IAdvanceSalesService advanceSalesService;
        @Inject
        private UiFlowSettings uiFlowSettings;
        @Inject
        private StringResources stringResources;

        public ObservableField<CharSequence> title;
        public ObservableField<CharSequence> filmRating;
        public ObservableField<CharSequence> userRating;
        public ObservableField<String> ageRating;
        public ObservableField<String> genre;
        public ObservableField<String> imageUrl;
        public ObservableField<String> fallbackImageUrl;
        public ObservableBoolean trailerRating;
        public ObservableBoolean showDivider;
        public ObservableBoolean bookNowVisible;
        public ObservableBoolean overlayVisible;

        final FilmViewHolder viewHolder;

        private Film film;

        private final OnItemClickedListener<Film> filmClickListener;
        private final Context context;

        public ViewModel(FilmViewHolder viewHolder, Context context, OnItemClickedListener<Film> filmClickListener) {
            super();
            this.viewHolder = viewHolder;

            this.title = new ObservableField<>();
            this.filmRating = new ObservableField<>();
            this.userRating = new ObservableField<>();
            this.ageRating = new ObservableField<>();
            this.genre = new ObservableField<>();
            this.imageUrl = new ObservableField<>();
            this.fallbackImageUrl = new ObservableField<>();
            this.trailerRating = new ObservableBoolean();
            this.showDivider = new ObservableBoolean();
            this.bookNowVisible = new ObservableBoolean(false);
            this.overlayVisible = new ObservableBoolean();

            this.context = context;
            this.filmClickListener = filmClickListener;

            // Injection must run before uiFlowSettings is read on the next line, or that field
            // would be null. The overlay setting is read once here, not on each bind.
            Injection.getInjector().injectMembers(this);
            this.overlayVisible.set(!uiFlowSettings.shouldHideFilmListOverlay());
        }

        public void bind(Film film, boolean showDivider, boolean bookable) {
            this.film = film;
            this.showDivider.set(showDivider);
            bindProperties(bookable);
        }

        public Film getFilm() {
            return film;
        }

        public void onItemClicked() {
            this.filmClickListener.onItemClicked(this.film);
        }

        /**
         * Every field is overwritten on each call, and set to null when a rating does not apply,
         * so no value from a previously bound film survives recycling.
         */
        private void bindProperties(boolean bookable) {
            this.title.set(film.getTitle());

            final FilmRating filmRating = this.ratingDataService
                    .getFilmRatingForFilm(film);
            // A user rating counts only if the film has a rating record with a non-null score.
            final boolean hasUserRating = filmRating != null
                    && filmRating.Score != null;

            // Shown only when a score exists and film ratings are enabled. The score and the
            // configured maximum are passed to the resource format as strings, for example "4" and
            // "5".
            if (hasUserRating && this.ratingSettingsService.isFeatureEnabled(ProductType.Film)) {
                final Integer userScore = this.ratingDataService
                        .getFilmRatingForFilm(film).Score;
                final Integer maxUserScore = ratingSettingsService
                        .getMaxRatingScore();

                final CharSequence userRatingText = formatScore(2131689781, String.valueOf(userScore),
                        String.valueOf(maxUserScore));

                this.userRating.set(userRatingText);
            } else {
                this.userRating.set(null);
            }

            // The trailer flag stands in for the user score. It is set only when there is no user
            // score, trailer ratings are enabled, and the film has a trailer rating whose value is
            // true. The haveTrailerRatingForFilm check comes first, so getTrailerRatingForFilm is
            // called only when a rating exists.
            final boolean showTrailerRating = !hasUserRating
                    && ratingSettingsService.isFeatureEnabled(ProductType.Trailer)
                    && ratingDataService.haveTrailerRatingForFilm(film)
                    && ratingDataService.getTrailerRatingForFilm(film);

            this.trailerRating.set(showTrailerRating);

            // The average is shown only if the setting is on and both the film's customer rating
            // and its value are non-null. The number displayed comes from the rating service, not
            // from that value.
            if (ratingSettingsService.isAverageFilmRatingDisplayEnabled() &&
                    film.getCustomerRating() != null && film.getCustomerRating().getValue() != null) {

                this.filmRating.set(
                        formatScore(2131689778, ratingDataService.getAverageRatingForFilm(film), String.valueOf(Integer.valueOf(ratingSettingsService.getMaxRatingScore()))));
            } else {
                this.filmRating.set(null);
            }

            this.ageRating.set(FilmUtils.getRatingAndRunTimeFormatted(film, context));
            this.genre.set(film.getGenreName());
            // Two landscape image URLs are built at the same fixed size. The second passes true to
            // the factory and is bound as the fallback.
            this.imageUrl.set(cdnUrlFactory.createUrlForLandscapeFilmImage(film.getId(), false)
                    .setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString());
            this.fallbackImageUrl.set(cdnUrlFactory.createUrlForLandscapeFilmImage(film.getId(), true)
                    .setSize(ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_FILM_IMAGE_HEIGHT).toString());

            // Any category other than NOW_SHOWING counts as upcoming.
            final boolean isUpcoming = this.filmCategorizer
                    .getFilmListCategory(film, false) != FilmCategorizer.FilmListCategory.NOW_SHOWING;

            // Advance sales are still to come when the film has an advance booking date but the
            // service does not report it as an advance sale.
            final boolean upcomingAdvanceSales = film.getAdvanceBookingDate() != null && !advanceSalesService.isAdvanceSale(film.getId());

            // Book now is visible only when all three conditions hold. For example, an upcoming
            // film with a booking date and no advance sale yet stays hidden if it is bound with
            // bookable set to false.
            this.bookNowVisible.set(isUpcoming && upcomingAdvanceSales && bookable);
        }

        // Styles the part of the score text from the "/" onwards (the maximum score)
        private CharSequence formatScore(int stringRes, String obscureScore, String totalScore) {

            String userRatingString = stringResources.getString(stringRes, obscureScore, totalScore);

            SpannableString spanString = new SpannableString(userRatingString);

            // The span runs from the first "/" to the end of the text, so the formatted text must
            // contain a slash. For "4/5" the span covers "/5".
            spanString.setSpan(new TextAppearanceSpan(context, 2131755230),
                    userRatingString.indexOf("/"), userRatingString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spanString;
        }
    }
}
