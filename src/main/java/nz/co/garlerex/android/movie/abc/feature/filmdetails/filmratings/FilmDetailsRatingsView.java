/*
 * Custom layout that inflates the ratings data-binding layout into itself in every constructor. It
 * shows a FilmDetailsRatingsModel once setViewModel is called.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.FilmDetailsRatingsBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

public class FilmDetailsRatingsView extends LinearLayout {

    /**
     * Package-private, so other classes in this package can reach the binding directly.
     */
    FilmDetailsRatingsBinding binding;

    @TargetApi(21)
    public FilmDetailsRatingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public FilmDetailsRatingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FilmDetailsRatingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilmDetailsRatingsView(Context context) {
        super(context);
        initView();
    }

    /**
     * The binding is attached before injection runs; until setViewModel is called, it holds no
     * rating.
     */
    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = FilmDetailsRatingsBinding.inflate(inflater, this, true);
        Injection.getInjector().injectMembers(this);
    }

    /**
     * Each call replaces the bound rating, so the same view can show another film's ratings.
     */
    public void setViewModel(FilmDetailsRatingsModel filmViewModel) {
        binding.setRating(filmViewModel);
    }
}
