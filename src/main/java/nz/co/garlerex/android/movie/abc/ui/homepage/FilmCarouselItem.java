/*
 * Renders one film page of the carousel. It reads a film id from its arguments and looks the film
 * up through FilmService. FilmCategorizer picks a coming-soon or now-showing layout, and Picasso
 * loads the poster sized to the image view's layout. A tap opens the ticketing wizard for that
 * film. Members are injected at the start of onCreateView, before any injected field is used.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.ServiceFactory;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;

import com.google.inject.Inject;

public class FilmCarouselItem extends Fragment
{
    @Inject
    private Picasso mPicasso;

    @Inject
    private FilmCategorizer mFilmCategorizer;

    @Inject
    private FilmService mFilmService;

    @Inject
    INavigationController navigationController;

    @Inject
    private ICdnUrlFactory cdnUrlFactory;

    public static final String KEY_FILM_ID = "filmId";

    public static FilmCarouselItem newInstance(Activity activity, String filmId)
    {
        Bundle args = new Bundle();
        args.putString(FilmCarouselItem.KEY_FILM_ID, filmId);

        FilmCarouselItem item = (FilmCarouselItem) Fragment.instantiate(activity,
                                                                        FilmCarouselItem.class.getName(),
                                                                        args);
        // Gives the new fragment a film service at once. injectMembers in onCreateView later sets
        // every @Inject field, this one included.
        item.mFilmService = ServiceFactory.INSTANCE.createFilmService();

        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = null;

        // Injection runs before the container check, so the fields are set even when no view is
        // built.
        Injection.getInjector().injectMembers(this);

        if (container == null)
        {
            return null;
        }

        String filmId = getArguments().getString(KEY_FILM_ID);

        final Film film = mFilmService.getFilmForId(filmId);

        // An unknown film id leaves root null, so the fragment shows no view.
        if (film != null)
        {
            // Films in the NONE category use the same now-showing layout.
            switch (mFilmCategorizer.getCarouselCategory(film))
            {
                case COMING_SOON:
                    root = (ViewGroup) inflater.inflate(R.layout.film_carousel_item_coming_soon, container, false);
                    break;

                case NOW_SHOWING:
                case NONE:
                    root = (ViewGroup) inflater.inflate(R.layout.film_carousel_item_playing_now, container, false);
                    break;
            }

            // Request the film image at the size of the image view's layout.
            final ImageView imageView = (ImageView) root.findViewById(R.id.carousel_item_film_image);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // Requests the image at the layout params' width and height. These are pixel sizes
            // only when the layout sets fixed dimensions; match_parent and wrap_content come
            // through as negative constants.
            String filmImageUrl = cdnUrlFactory.createUrlForFilmImage(film.getId()).setSize(layoutParams.width, layoutParams.height).toString();

            // The bundled poster drawable shows while loading and stays if the download fails.
            mPicasso.load(filmImageUrl)
                    .placeholder(R.drawable.poster)
                    .error(R.drawable.poster)
                    .into(imageView);

            TextView textView = (TextView) root.findViewById(R.id.carousel_item_film_name);
            textView.setText(film.getTitle());

            root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The film captured from onCreateView supplies the id, so the tap opens the
                    // film this page was built for.
                    navigationController.showTicketingWizardWithFilmId(film.getId());
                }
            });
        }

        return root;
    }
}
