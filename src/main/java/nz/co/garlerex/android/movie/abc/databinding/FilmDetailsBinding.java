/*
 * Binds a film-details layout to four variables (rating settings, a popup switch, a movie-rating
 * tap event and a film model) and pushes their values into the layout's views and into two
 * included child bindings. Each setter stores its value, sets one bit in a shared dirty mask under
 * the object's lock and asks for a rebind. executeBindings later takes and clears that mask and
 * updates only the views whose mask bits match. The film model fills the poster, opening date,
 * description, director list and actor list, and hides empty sections, while the popup switch
 * picks between an expandable and a plain description. The child bindings for the description and
 * the ratings are invalidated, queried and executed together with this one.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.text.TextUtils;
import android.view.View;

/**
 * Holds view references resolved once in the constructor and the last value of each bound
 * variable. The mDirtyFlags long starts as all ones at declaration and is then replaced in
 * invalidateAll; it records which variables changed since the last executeBindings, using the bit
 * layout in the flag mapping at the end of the class.
 */
public class FilmDetailsBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the two included layouts: which host slot each sits in and which slot of the
     * 15-entry bindings array receives its child binding.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 15 matches the slot count passed to mapBindings in the constructor, covering
        // slots 0 to 14.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        // The expandable description layout is included under slot 10 (descriptionLayout), and its
        // binding lands in slot 12.
        sIncludes.setIncludes(10, 
            new String[] {"expandable_description"},
            new int[] {12},
            new int[] {nz.co.garlerex.android.movie.abc.R.layout.expandable_description});
        // The ratings layout is included directly under the root container in slot 0, and its
        // binding lands in slot 13.
        sIncludes.setIncludes(0, 
            new String[] {"film_details_ratings"},
            new int[] {13},
            new int[] {nz.co.garlerex.android.movie.abc.R.layout.film_details_ratings});
        // Views that have only an id and no bound expression are mapped by id to their slot;
        // filmDetailsInfo gets slot 14 and is the only public view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.film_details_info, 14);
    }
    // views
    public final android.widget.LinearLayout filmDetailsInfo;
    private final android.widget.LinearLayout container;
    /**
     * Child binding for the ratings section; it receives the rating, tap event and rating settings
     * from executeBindings and is executed after this binding's own views.
     */
    private final nz.co.garlerex.android.movie.abc.databinding.FilmDetailsRatingsBinding filmRatings;
    private final android.widget.ImageView poster;
    private final android.widget.LinearLayout descriptionLayout;
    /**
     * Child binding shown when isPopup is false; it receives the same description text as
     * plainDescription.
     */
    private final nz.co.garlerex.android.movie.abc.databinding.ExpandableDescriptionBinding expandableDescription;
    private final android.widget.TextView plainDescription;
    private final android.widget.TextView openingDate;
    private final android.widget.LinearLayout directorsLayout;
    private final android.widget.TextView directorsLabel;
    private final android.widget.TextView directors;
    private final android.widget.LinearLayout actorsLayout;
    private final android.widget.TextView actorsLabel;
    private final android.widget.TextView actors;
    private final android.view.View divider;
    // variables
    private nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService mRatingSettings;
    /**
     * Starts false, so before setIsPopup is ever called, the first pass shows descriptionLayout
     * and hides plainDescription.
     */
    private boolean mIsPopup;
    private nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent mMovieRatingTapEvent;
    /**
     * May stay null; executeBindings then binds nulls and zero counts instead of failing.
     */
    private nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel mFilm;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffl;

    /**
     * mapBindings locates views in the inflated tree from their tags, the include table and the id
     * table, filling a 15-slot array. Each tagged view then has its tag cleared with setTag(null).
     */
    public FilmDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The zero tells the base class that this binding observes no fields, which matches
        // onFieldChange having nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.filmDetailsInfo = (android.widget.LinearLayout) bindings[14];
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.filmRatings = (nz.co.garlerex.android.movie.abc.databinding.FilmDetailsRatingsBinding) bindings[13];
        // Registers the included ratings binding as a child of this binding.
        setContainedBinding(this.filmRatings);
        this.poster = (android.widget.ImageView) bindings[1];
        this.poster.setTag(null);
        this.descriptionLayout = (android.widget.LinearLayout) bindings[10];
        this.descriptionLayout.setTag(null);
        this.expandableDescription = (nz.co.garlerex.android.movie.abc.databinding.ExpandableDescriptionBinding) bindings[12];
        setContainedBinding(this.expandableDescription);
        this.plainDescription = (android.widget.TextView) bindings[11];
        this.plainDescription.setTag(null);
        this.openingDate = (android.widget.TextView) bindings[2];
        this.openingDate.setTag(null);
        this.directorsLayout = (android.widget.LinearLayout) bindings[3];
        this.directorsLayout.setTag(null);
        this.directorsLabel = (android.widget.TextView) bindings[4];
        this.directorsLabel.setTag(null);
        this.directors = (android.widget.TextView) bindings[5];
        this.directors.setTag(null);
        this.actorsLayout = (android.widget.LinearLayout) bindings[6];
        this.actorsLayout.setTag(null);
        this.actorsLabel = (android.widget.TextView) bindings[7];
        this.actorsLabel.setTag(null);
        this.actors = (android.widget.TextView) bindings[8];
        this.actors.setTag(null);
        this.divider = (android.view.View) bindings[9];
        this.divider.setTag(null);
        // Stores this binding as the root view's tag.
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so the first executeBindings fills every
        // view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 4 is set, and it replaces the old flags rather than being ORed into
                // them. Bit 4 has no variable of its own but overlaps every mask tested in
                // executeBindings (0x11, 0x12, 0x14 and 0x18), so all sections rebind.
                mDirtyFlags = 0x10l;
        }
        // The children are invalidated too, so a full refresh reaches the description and ratings
        // views.
        expandableDescription.invalidateAll();
        filmRatings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the same lock the setters use, then each child is checked;
        // pending work in either child counts as pending here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (expandableDescription.hasPendingBindings()) {
            return true;
        }
        if (filmRatings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id not listed returns false without changing state.
        switch(variableId) {
            case nz.co.garlerex.android.movie.abc.BR.ratingSettings :
                setRatingSettings((nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService) variable);
                return true;
            case nz.co.garlerex.android.movie.abc.BR.isPopup :
                // The cast unboxes the Object, so a null or non-Boolean value throws here.
                setIsPopup((boolean) variable);
                return true;
            case nz.co.garlerex.android.movie.abc.BR.movieRatingTapEvent :
                setMovieRatingTapEvent((nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent) variable);
                return true;
            case nz.co.garlerex.android.movie.abc.BR.film :
                setFilm((nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * property observers, then request a rebind. The bit is set before requestRebind, so the
     * scheduled pass sees it. Setting the same value again still marks it dirty.
     */
    public void setRatingSettings(nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService RatingSettings) {
        this.mRatingSettings = RatingSettings;
        synchronized(this) {
            // Bit 0 is matched only by mask 0x11, so this setter alone re-pushes only the rating
            // settings.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(nz.co.garlerex.android.movie.abc.BR.ratingSettings);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService getRatingSettings() {
        return mRatingSettings;
    }
    public void setIsPopup(boolean IsPopup) {
        this.mIsPopup = IsPopup;
        synchronized(this) {
            // Bit 1 is matched only by mask 0x12, which covers the pair of description
            // visibilities.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(nz.co.garlerex.android.movie.abc.BR.isPopup);
        super.requestRebind();
    }
    public boolean getIsPopup() {
        return mIsPopup;
    }
    public void setMovieRatingTapEvent(nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent MovieRatingTapEvent) {
        this.mMovieRatingTapEvent = MovieRatingTapEvent;
        synchronized(this) {
            // Bit 2 is matched only by mask 0x14, which forwards the tap event to the ratings
            // child.
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(nz.co.garlerex.android.movie.abc.BR.movieRatingTapEvent);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent getMovieRatingTapEvent() {
        return mMovieRatingTapEvent;
    }
    public void setFilm(nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel Film) {
        this.mFilm = Film;
        synchronized(this) {
            // Bit 3 is matched only by mask 0x18, the largest section. For example, a new film
            // gives flags 0x8, and 0x8 & 0x12, 0x8 & 0x14 and 0x8 & 0x11 are all zero, so isPopup,
            // the tap event and the rating settings are not re-pushed.
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(nz.co.garlerex.android.movie.abc.BR.film);
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel getFilm() {
        return mFilm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setter that runs during binding
        // sets its bit in the cleared field and calls requestRebind, so its change is handled
        // later rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass uses one consistent set of
        // values.
        nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService ratingSettings = mRatingSettings;
        boolean isPopup = mIsPopup;
        nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.MovieRatingTapEvent movieRatingTapEvent = mMovieRatingTapEvent;
        nz.co.garlerex.android.movie.abc.feature.filmdetails.FilmDetailsModel film = mFilm;
        // Each derived value is computed under the same mask as the block that later applies it,
        // so a value left at its zero or null default is never written to a view.
        int isPopupViewVISIBLEViewGONE = 0;
        int isPopupViewGONEViewVISIBLE = 0;
        java.lang.String[] filmDirectors = null;
        java.lang.String[] filmActors = null;
        nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.FilmDetailsRatingsModel filmRating = null;
        nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl filmPosterUrl = null;
        java.lang.String filmTitle = null;
        java.lang.String filmOpeningDate = null;
        java.lang.String filmDescription = null;
        int filmDirectorsLength = 0;
        int filmActorsLength = 0;
        java.lang.String directorsJoinJavaLangStringDirectors = null;
        java.lang.String actorsJoinJavaLangStringActors = null;
        boolean filmOpeningDateIsEmpty = false;
        boolean filmDirectorsIsEmpty = false;
        boolean filmActorsIsEmpty = false;
        int filmOpeningDateIsEmptyViewGONEViewVISIBLE = 0;
        int filmDirectorsIsEmptyViewGONEViewVISIBLE = 0;
        int filmActorsIsEmptyViewGONEViewVISIBLE = 0;
        boolean filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalse = false;
        int filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalseViewGONEViewVISIBLE = 0;

        // Runs for bit 1 (isPopup) or bit 4 (full invalidate).
        if ((dirtyFlags & 0x12l) != 0) {
            if ((dirtyFlags & 0x12l) != 0) {
                // Records the branch taken in the local flag copy, as bits 12 and 18 or bits 11
                // and 17 of the flag mapping; the local copy is never written back to mDirtyFlags.
                if (isPopup) {
                        dirtyFlags |= 0x1000l;
                        dirtyFlags |= 0x40000l;
                } else {
                        dirtyFlags |= 0x800l;
                        dirtyFlags |= 0x20000l;
                }
            }

                // read isPopup ? View.VISIBLE : View.GONE
                isPopupViewVISIBLEViewGONE = isPopup ? View.VISIBLE : View.GONE;
                // read isPopup ? View.GONE : View.VISIBLE
                isPopupViewGONEViewVISIBLE = isPopup ? View.GONE : View.VISIBLE;
        }
        // Runs for bit 3 (film) or bit 4 (full invalidate).
        if ((dirtyFlags & 0x18l) != 0) {

                // With a null film every value stays null, so both lengths become 0, both joined
                // strings stay null and the opening-date emptiness check yields false.
                if (film != null) {
                    // read film.directors
                    filmDirectors = film.getDirectors();
                    // read film.rating
                    filmRating = film.getRating();
                    // read film.actors
                    filmActors = film.getActors();
                    // read film.posterUrl
                    filmPosterUrl = film.getPosterUrl();
                    // read film.title
                    filmTitle = film.getTitle();
                    // read film.openingDate
                    filmOpeningDate = film.getOpeningDate();
                    // read film.description
                    filmDescription = film.getDescription();
                }


                // read film.directors.length
                filmDirectorsLength = (filmDirectors != null) ? filmDirectors.length : 0;
                // read TextUtils.join(", ", film.directors)
                directorsJoinJavaLangStringDirectors = (filmDirectors != null) ? TextUtils.join(", ", filmDirectors) : null;
                // read TextUtils.join(", ", film.actors)
                actorsJoinJavaLangStringActors = (filmActors != null) ? TextUtils.join(", ", filmActors) : null;
                // read film.actors.length
                filmActorsLength = (filmActors != null) ? filmActors.length : 0;
                // read film.openingDate.isEmpty()
                filmOpeningDateIsEmpty = filmOpeningDate != null ? filmOpeningDate.isEmpty() : false;
            // A null opening date counts as not empty, so the date view stays visible with null
            // text; only an empty string hides it.
            if ((dirtyFlags & 0x18l) != 0) {
                    if (filmOpeningDateIsEmpty) {
                            dirtyFlags |= 0x4000l;
                    }
                    else {
                            dirtyFlags |= 0x2000l;
                    }
            }

                // read film.directors.length == 0
                filmDirectorsIsEmpty = filmDirectorsLength == 0;
                // read film.actors.length == 0
                filmActorsIsEmpty = filmActorsLength == 0;
                // read film.openingDate.isEmpty() ? View.GONE : View.VISIBLE
                filmOpeningDateIsEmptyViewGONEViewVISIBLE = filmOpeningDateIsEmpty ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x18l) != 0) {
                    if (filmDirectorsIsEmpty) {
                            dirtyFlags |= 0x40l;
                            dirtyFlags |= 0x100l;
                    }
                    else {
                            dirtyFlags |= 0x20l;
                            dirtyFlags |= 0x80l;
                    }
            }

            if ((dirtyFlags & 0x18l) != 0) {
                    if (filmActorsIsEmpty) {
                            dirtyFlags |= 0x400l;
                    }
                    else {
                            dirtyFlags |= 0x200l;
                    }
            }

                // read film.directors.length == 0 ? View.GONE : View.VISIBLE
                filmDirectorsIsEmptyViewGONEViewVISIBLE = filmDirectorsIsEmpty ? View.GONE : View.VISIBLE;
                // read film.actors.length == 0 ? View.GONE : View.VISIBLE
                filmActorsIsEmptyViewGONEViewVISIBLE = filmActorsIsEmpty ? View.GONE : View.VISIBLE;
        }
        // Uses the same mask as the block above, so the combined emptiness is computed whenever
        // its parts are. With a null film both lengths are 0, so this is true and the divider is
        // hidden.
        if ((dirtyFlags & 0x18l) != 0) {

                // read film.directors.length == 0 ? film.actors.length == 0 : false
                filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalse = filmDirectorsIsEmpty ? filmActorsIsEmpty : false;
            if ((dirtyFlags & 0x18l) != 0) {
                    if (filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalse) {
                            dirtyFlags |= 0x10000l;
                    }
                    else {
                            dirtyFlags |= 0x8000l;
                    }
            }

                // the divider is hidden only when there are neither directors nor actors
                filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalseViewGONEViewVISIBLE = filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalse ? View.GONE : View.VISIBLE;
        }

        // Bit 2 or bit 4: the tap event is handed to the ratings child, which applies it on its
        // own pass.
        if ((dirtyFlags & 0x14l) != 0) {

            filmRatings.setMovieRatingTapEvent(movieRatingTapEvent);
        }
        // All film-derived views are updated together, so one film change rewrites every one of
        // them even if only one field differs.
        if ((dirtyFlags & 0x18l) != 0) {

            filmRatings.setRating(filmRating);
            // Loads the poster from the film's CDN url; with a null film, loadImage receives a
            // null url.
            nz.co.garlerex.android.movie.abc.binding.Bindings.loadImage(this.poster, filmPosterUrl, 2131231022, 2131231022);
            // The description goes to both description views; which one is visible depends only on
            // isPopup, in the last block.
            this.expandableDescription.setDescription(filmDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.plainDescription, filmDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.openingDate, filmOpeningDate);
            this.openingDate.setVisibility(filmOpeningDateIsEmptyViewGONEViewVISIBLE);
            // For directors {"A", "B"}, the layout is visible, the label gets count 2 and the text
            // reads "A, B"; with zero directors, the whole directorsLayout is hidden.
            this.directorsLayout.setVisibility(filmDirectorsIsEmptyViewGONEViewVISIBLE);
            nz.co.garlerex.android.movie.abc.binding.Bindings.setPluralText(this.directorsLabel, nz.co.garlerex.android.movie.abc.R.plurals.numberDirector, filmDirectorsLength);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.directors, directorsJoinJavaLangStringDirectors);
            this.actorsLayout.setVisibility(filmActorsIsEmptyViewGONEViewVISIBLE);
            // Actors follow the same pattern, with their own plural resource and the actors array
            // length as the count.
            nz.co.garlerex.android.movie.abc.binding.Bindings.setPluralText(this.actorsLabel, nz.co.garlerex.android.movie.abc.R.plurals.cast_single_header, filmActorsLength);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actors, actorsJoinJavaLangStringActors);
            this.divider.setVisibility(filmDirectorsIsEmptyFilmActorsIsEmptyBooleanFalseViewGONEViewVISIBLE);
        // The poster's content description is the film title, set only when getBuildSdkInt()
        // reports at least 4.
        if (getBuildSdkInt() >= 4) { this.poster.setContentDescription(filmTitle); }
        }
        // Bit 0 or bit 4.
        if ((dirtyFlags & 0x11l) != 0) {

            this.filmRatings.setRatingSettings(ratingSettings);
        }
        // Bit 1 or bit 4: isPopup true shows plainDescription and hides descriptionLayout, and
        // false does the reverse, so exactly one description view is visible.
        if ((dirtyFlags & 0x12l) != 0) {

            this.descriptionLayout.setVisibility(isPopupViewGONEViewVISIBLE);
            this.plainDescription.setVisibility(isPopupViewVISIBLEViewGONE);
        }
        // The children run last and on every pass, after this pass has pushed any new values into
        // them.
        executeBindingsOn(expandableDescription);
        executeBindingsOn(filmRatings);
    }
    /**
     * Inflates into the given parent using the default binding component.
     */
    public static nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the film_details layout and returns the binding of this type
        // for it.
        return android.databinding.DataBindingUtil.<nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.film_details, root, attachToRoot, bindingComponent);
    }
    public static nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the inflater applies no parent layout params, then validates
        // the root and binds it.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.film_details, null, false), bindingComponent);
    }
    public static nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal layout/film_details_0, and any other tag, including null,
        // throws. equals is called on the literal, so a null tag reaches the RuntimeException
        // rather than causing a NullPointerException.
        if (!"layout/film_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1l): ratingSettings
        flag 1 (0x2l): isPopup
        flag 2 (0x4l): movieRatingTapEvent
        flag 3 (0x8l): film
        flag 4 (0x10l): null
        flag 5 (0x20l): film.directors.length == 0 is false
        flag 6 (0x40l): film.directors.length == 0 is true
        flag 7 (0x80l): film.directors.length == 0 is false
        flag 8 (0x100l): film.directors.length == 0 is true
        flag 9 (0x200l): film.actors.length == 0 is false
        flag 10 (0x400l): film.actors.length == 0 is true
        flag 11 (0x800l): isPopup is false
        flag 12 (0x1000l): isPopup is true
        flag 13 (0x2000l): film.openingDate.isEmpty() is false
        flag 14 (0x4000l): film.openingDate.isEmpty() is true
        flag 15 (0x8000l): directors and actors are not both empty
        flag 16 (0x10000l): directors and actors are both empty
        flag 17 (0x20000l): isPopup is false
        flag 18 (0x40000l): isPopup is true
    flag mapping end*/
}
