/*
 * Drives a RecyclerView of cinemas split into a favourites section and a general section, with
 * pull-to-refresh. loadData fetches the cinemas and then the films, and waits for both before
 * anything is shown. It then sorts the cinemas with a favourites-aware comparator and hands them
 * to the base adapter, passing this class as the Callable that picks each cinema's sub-header.
 * Swipe-to-refresh stays disabled from showSpinner until hideSpinner runs, on success or failure.
 * Event-bus subscribers redraw the list after a settings change, and reload it after a finished
 * session fetch or a matching activity result.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IDistanceService;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.interfaces.Callable;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.FilterState;
import nz.co.garlerex.android.movie.abc.models.ListSubHeader;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSessionsNotification;
import nz.co.garlerex.android.movie.abc.states.ListStates;
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;
import nz.co.garlerex.android.movie.abc.ui.views.FavouriteView;
import nz.co.garlerex.android.movie.abc.utils.CinemaUtils;
import nz.co.garlerex.android.movie.abc.utils.PicassoUtils;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import android.support.v7.widget.RecyclerView;
import unnamed.StringUtils;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * Each row is a cinema card or a section sub-header; the adapter also acts as the swipe refresh
 * listener and as the cinema-to-sub-header mapping.
 */
public class CinemaListAdapterMaterialDesign extends VistaAdapter<Cinema, RecyclerView.ViewHolder> implements SwipeRefreshLayout.OnRefreshListener, Callable<Cinema, ListSubHeader> {

    /**
     * Cinema rows are sized to this ratio of the screen width, e.g. a 1440 px wide display gives
     * rows about 810 px tall.
     */
    private static final float VIEW_ASPECT_RATIO = 16f / 9f;

    /**
     * Returned for positions the base adapter reports as header positions.
     */
    private static final int VIEW_TYPE_HEADER = 0;

    /**
     * Used for positions whose object is a ListSubHeader rather than a Cinema.
     */
    private static final int VIEW_TYPE_LISTHEADER_HEADER_VIEW = 1;

    private static final int VIEW_TYPE_NORMAL = 2;

    @Inject
    private StringResources stringResources;

    @Inject
    private PicassoUtils picassoUtils;

    @Inject
    private Picasso picasso;

    @Inject
    private ListStates listStates;

    @Inject
    private UserSettings userSettings;

    @Inject
    private ICdnUrlFactory cdnUrlFactory;

    @Inject
    private IDistanceService distanceService;

    @Inject
    private IComparatorFactory comparatorFactory;

    @Inject
    private CinemaService cinemaService;

    @Inject
    FilmService filmService;

    /**
     * Read only when populateData sorts, so a new value set through setFilterState changes the
     * order on the next load, not immediately.
     */
    private FilterState mFilterState;

    /**
     * call returns this same instance for every favourite cinema, so all favourite rows share one
     * header object; mCinemasHeader plays that role for the others.
     */
    private ListSubHeader mFavouritesHeader;

    private ListSubHeader mCinemasHeader;

    /**
     * Shows the refresh indicator and is disabled while a load runs, so a second swipe cannot
     * start another load on top of it.
     */
    private final SwipeRefreshLayout refreshLayout;

    /**
     * Handed to each CinemaViewHolder when it is bound, so a listener set later reaches rows as
     * they are rebound.
     */
    protected OnItemClickedListener<Cinema> onItemClickedListener;

    public CinemaListAdapterMaterialDesign(Activity activity, ViewGroup view, FilterState filterState, SwipeRefreshLayout swipeRefreshLayout) {
        super(activity, view);
        mFilterState = filterState;
        refreshLayout = swipeRefreshLayout;
        // Must run before the two header lines below, because they read the injected
        // stringResources.
        Injection.getInjector().injectMembers(this);
        mFavouritesHeader = new ListSubHeader(stringResources.getString(R.string.title_favourite_cinemas), 1);
        mCinemasHeader = new ListSubHeader(stringResources.getString(R.string.title_cinemas), 2);
    }

    /**
     * Uses the full-screen loading view only when the list has no content and the caller does not
     * ask to keep it; otherwise it shows the swipe indicator over the existing rows.
     */
    public void showSpinner(boolean keepVisibleContent) {
        dismissRetryMessages();
        if (getMainContentSize() == 0 && !keepVisibleContent) {
            showLoadingView(R.string.loading);
        } else {
            refreshLayout.setRefreshing(true);
        }
        refreshLayout.setEnabled(false);
    }

    /**
     * Sets the empty text first, so a load that returns no cinemas shows the no-cinemas message,
     * then re-enables swiping.
     */
    public void hideSpinner() {
        setEmptyText(R.string.no_cinemas);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    /**
     * Favourite status is read from userSettings each time this runs, so moving a cinema between
     * sections needs the data to be populated again.
     */
    @Override
    public ListSubHeader call(Cinema cinema) {
        return CinemaUtils.isFavourite(userSettings, cinema) ? mFavouritesHeader : mCinemasHeader;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? VIEW_TYPE_HEADER
                : getObject(position) instanceof ListSubHeader ? VIEW_TYPE_LISTHEADER_HEADER_VIEW
                : VIEW_TYPE_NORMAL;
    }

    /**
     * getFromCache false forces a network fetch and also clears the image disk cache;
     * keepVisibleContent chooses between the loading view and the swipe indicator.
     */
    public void loadData(boolean getFromCache, boolean keepVisibleContent) {
        // Show loading indicator
        showSpinner(keepVisibleContent);

        if (getFromCache == false) {
            // Dropping the cached images makes a full refresh download cinema pictures again as
            // well as data.
            picassoUtils.clearOkHttpDiskCache();
        }

        // Copied into a final local so the anonymous pipe below can read it.
        final boolean finalGetFromCache = getFromCache;

        // Load the cinemas service
        cinemaService.getCinemas(getFromCache)
                .then(new DonePipe<List<Cinema>, List<Cinema>, VolleyError, TaskSuccessState>() {
                    @Override
                    public Promise<List<Cinema>, VolleyError, TaskSuccessState> pipeDone(final List<Cinema> cinemas) {
                        // Load the films before passing the cinemas on
                        return filmService.getFilms(finalGetFromCache)
                                .then(new DonePipe<List<Film>, List<Cinema>, VolleyError, TaskSuccessState>() {
                                    @Override
                                    public Promise<List<Cinema>, VolleyError, TaskSuccessState> pipeDone(List<Film> films) {
                                        // Return the cinemas unchanged once the films are loaded
                                        return new DeferredObject<List<Cinema>, VolleyError, TaskSuccessState>()
                                                .resolve(cinemas);
                                    }
                                });
                    }
                })
                .done(new DoneCallback<List<Cinema>>() {
                    @Override
                    public void onDone(List<Cinema> cinemas) {
                        // Finished loading cinemas, so populate the adapter and UI
                        populateData(cinemas);
                        // Hide loading
                        hideSpinner();
                    }
                })
                .fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError exception) {
                        // Ends the loading state before offering retry, so swipe is enabled again
                        // even after an error.
                        hideSpinner();
                        showRetryMessage(TaskSuccessState.from(exception), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry always goes to the network and does not keep visible
                                // content.
                                loadData(false, false);
                            }
                        });
                    }
                });
    }

    /**
     * Sorts the caller's list in place, then gives it to the base adapter with this class as the
     * mapping used to place each cinema under its sub-header.
     */
    final void populateData(List<Cinema> cinemas) {
        Collections.sort(cinemas, comparatorFactory.getCinemaFavoriteComparator(mFilterState));
        setUnfilteredData(cinemas, this);
    }

    /**
     * Reloads from cache; favourite toggles and session notifications route through here.
     */
    @Override
    public void populateAdapterFromDataProvider() {
        loadData(true, false); // load from cache
    }

    /**
     * Only redraws the current rows; it neither refetches nor re-sorts.
     */
    @Subscribe
    public void onSettingsUpdated(SettingsUpdatedEvent event) {
        notifyDataSetChangedAndShowOrHideEmptyViewContainer();
    }

    @Subscribe
    public void onNewSessions(GetSessionsNotification notification) {
        // Intermediate notification states are ignored; only a finished session fetch triggers a
        // cached reload.
        if (notification.getState().state == TaskSuccessState.Finished) {
            populateAdapterFromDataProvider();
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener<Cinema> listener) {
        onItemClickedListener = listener;
    }

    public void setFilterState(FilterState filterState) {
        mFilterState = filterState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder;
        switch (viewType) {
            case VIEW_TYPE_LISTHEADER_HEADER_VIEW:
                baseViewHolder = getHeaderView(parent);
                break;

            default:
                LayoutInflater inflater = (LayoutInflater) getActivityContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.cinema_list_item, parent, false);

                DisplayMetrics dm = new DisplayMetrics();
                getActivityContext().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Height comes from the full display width, not the parent's width, so rows keep
                // the 16:9 shape only when the list spans the screen.
                v.getLayoutParams().height = getAspectHeightFromWidth(dm.widthPixels, VIEW_ASPECT_RATIO);

                baseViewHolder = new CinemaViewHolder(v, listStates);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Divides width by ratio and rounds, e.g. width 1440 with 16/9 gives 810.
     */
    private int getAspectHeightFromWidth(int width, float aspectRatio) {
        return Math.round((float) width / aspectRatio);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LISTHEADER_HEADER_VIEW:
                ListSubHeader header = (ListSubHeader) getObject(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // A missing header object shows empty text rather than failing.
                headerViewHolder.mainText.setText(header != null ? header.getHeaderText() : "");
                break;

            case VIEW_TYPE_NORMAL:
                final Cinema cinema = getItem(position);
                final CinemaViewHolder cinemaViewHolder = (CinemaViewHolder) holder;

                // Must run on every bind because holders are recycled; otherwise a click would
                // report the cinema previously shown in this holder.
                cinemaViewHolder.bindCinema(onItemClickedListener, cinema);
                // The image URL comes from the cinema id at a fixed CDN size; the default poster
                // shows while loading and when the download fails.
                final String uri = cdnUrlFactory.createUrlForLandscapeCinemaImage(cinema.getId())
                        .setSize(ICdnUrlFactory.LANDSCAPE_CINEMA_IMAGE_WIDTH, ICdnUrlFactory.LANDSCAPE_CINEMA_IMAGE_HEIGHT)
                        .toString();
                picasso.load(uri)
                        .placeholder(R.drawable.default_poster)
                        .error(R.drawable.default_poster)
                        .into(cinemaViewHolder.cinemaImage);

                cinemaViewHolder.cinemaName.setText(cinema.getName());

                // tag the favourite view with the cinema id
                cinemaViewHolder.cinemaFavourite.setTag(cinema.getId());
                // The FavouriteView handles the toggle first, then a cached reload re-sorts the
                // list so the cinema moves to its new section.
                cinemaViewHolder.cinemaFavourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cinemaViewHolder.cinemaFavourite.onClick(v);

                        populateAdapterFromDataProvider();
                    }
                });
                cinemaViewHolder.cinemaFavourite.setCinema(cinema);

                // An empty distance string hides the distance line instead of showing a blank gap.
                String distance = distanceService.calculateDistanceFromCinemaToCurrentLocation(cinema);
                if (!StringUtils.isEmpty(distance)) {
                    cinemaViewHolder.distance.setText(distance);
                    cinemaViewHolder.distance.setVisibility(View.VISIBLE);
                } else {
                    cinemaViewHolder.distance.setVisibility(View.GONE);
                }

                TextViewUtils.setTextAndVisibility(cinemaViewHolder.cinemaAddress, cinema.getAddress1());
                TextViewUtils.setTextAndVisibility(cinemaViewHolder.cinemaAddress2, cinema.getAddress2());
                TextViewUtils.setTextAndVisibility(cinemaViewHolder.cinemaCity, cinema.getCity());

                // Show divider if not last row in section
                cinemaViewHolder.bottomDivider.setVisibility(isLastRowInSection(position) ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Only the request code 3002 triggers a cached reload; other results are ignored.
     */
    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent activityResultEvent) {
        if ( activityResultEvent.requestCode == 3002) {
            loadData(true, false);
        }
    }

    @Override
    public void onRefresh() {
        loadData(false, true);
    }

    /**
     * Holds the views of one cinema row; a tap on the row records its adapter position in
     * listStates and then forwards the bound cinema to the listener.
     */
    static class CinemaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickedListener<Cinema> onItemClickedListener;
        private Cinema cinema;
        private final ListStates listStates;

        public void bindCinema(OnItemClickedListener<Cinema> listener, Cinema cinema) {
            onItemClickedListener = listener;
            this.cinema = cinema;
        }

        ImageView cinemaImage;
        TextView cinemaName;
        FavouriteView cinemaFavourite;
        TextView distance;
        TextView cinemaAddress;
        TextView cinemaAddress2;
        TextView cinemaCity;
        View bottomDivider;

        public CinemaViewHolder(View v, ListStates listStates) {
            super(v);
            // The whole row is clickable; the favourite view gets its own click listener during
            // binding.
            v.setOnClickListener(this);
            this.listStates = listStates;

            cinemaImage = (ImageView) v.findViewById(R.id.cinema_image);
            cinemaName = (TextView) v.findViewById(R.id.cinema_name);
            cinemaFavourite = (FavouriteView) v.findViewById(R.id.cinema_favourite);
            distance = (TextView) v.findViewById(R.id.distance);
            cinemaAddress = (TextView) v.findViewById(R.id.cinema_address);
            cinemaAddress2 = (TextView) v.findViewById(R.id.cinema_address2);
            cinemaCity = (TextView) v.findViewById(R.id.cinema_city);
            bottomDivider = v.findViewById(R.id.bottom_divider);
        }

        @Override
        public void onClick(View v) {
            // The position is stored before the listener runs, so the selection is already saved
            // when the listener acts on the click.
            listStates.setCinemaListLastItemSelectedPosition(getAdapterPosition());
            onItemClickedListener.onItemClicked(cinema);
        }
    }

}
