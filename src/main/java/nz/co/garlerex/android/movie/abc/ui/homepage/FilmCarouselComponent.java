/*
 * Shows the home-page film carousel: a pager of film pages backed by a FilmCarouselAdapter, with a
 * progress bar while films load and a retry message when loading fails. onCreateView builds the
 * pager, registers the adapter on the event bus, and either shows progress because a fetch is
 * pending or fills the adapter at once. onDestroyView unregisters the adapter again.
 * GetFilmsNotification events delivered to onNewFilms then switch between progress, error message
 * and content, and slide the pager in the first time items appear. The retry button starts a new
 * fetch, whose progress comes back through the same notifications.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetFilmsNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.FilmCategorizer;
import nz.co.garlerex.android.movie.abc.ui.views.VelocityViewPager;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public class FilmCarouselComponent extends VistaBusFragment
{
    // =========================================
    // Static fields
    // =========================================

    // Duration of the slide-in animation of the carousel.
    private static final int FADE_IN_TIME_MS = 250;

    // =========================================
    // Fields
    // =========================================

    // Injected
    @Inject
    private BusInterface mBus;

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    private UserSessionProvider mUserSessionProvider;

    @Inject
    FilmService mFilmService;

    @Inject
    private FilmCategorizer mFilmCategorizer;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private VistaApplication vistaApplication;

    // Local views
    private VelocityViewPager mPager;
    private ProgressBar mProgressBar;

    private FilmCarouselAdapter mAdapter;

    /**
     * Both failure messages share this listener. It only asks the film service for films again,
     * and the notifications from that fetch update the view.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            mFilmService.getFilms();
        }
    };
    /**
     * Stays 0 until a Finished notification finds items in the adapter. From then on it stops the
     * slide-in from replaying on later loads.
     */
    private int mItemCount;

    // =========================================
    // Constructors
    // =========================================

    public static FilmCarouselComponent newInstance()
    {
        return new FilmCarouselComponent();
    }

    // =========================================
    // Override Methods
    // =========================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_hp_film_carousel, container, false);
        mPager = (VelocityViewPager) v.findViewById(R.id.hp_carousel_viewpager);
        mProgressBar = (ProgressBar) v.findViewById(R.id.hp_carousel_progress_bar);
        // Keeps three pages on each side of the current one alive, so neighbouring film pages are
        // not rebuilt while the user swipes nearby.
        mPager.setOffscreenPageLimit(3);

        // Set the adapter to the view pager.
        mAdapter = new FilmCarouselAdapter(this.getChildFragmentManager(), mFilmCategorizer, this.getActivity());

        mPager.setAdapter(mAdapter);

        // Registration comes after the adapter is created because registerAdapterWithEventBus
        // skips a null adapter.
        registerAdapterWithEventBus();

        // There are two possible flows. The film data has already been retrieved, or that it hasn't and we're retrieving it. If we're retrieving it,
        // let's do that first before populating the adapter.
        if (mFilmService.isGetFilmsPromisePending())
        {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            // We're not working on getting the films so the progress bar can be gone and we can populate the adapter.
            mProgressBar.setVisibility(View.GONE);

            // The adapter is filled here only when no fetch is pending. Otherwise it waits for the
            // fetch to finish while the progress bar shows.
            mAdapter.populateAdapterFromDataProvider();
        }

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Refills the adapter on every resume, including the first one that follows onCreateView.
        mAdapter.populateAdapterFromDataProvider();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Pairs with the registration in onCreateView. A new adapter is created with each view, so
        // each one must leave the bus when its view goes.
        unregisterAdapterFromEventBus();
    }

    // =========================================
    // Non-Override Methods
    // =========================================

    private void registerAdapterWithEventBus()
    {
        if (mAdapter != null)
        {
            mBus.register(mAdapter);
        }
    }

    private void unregisterAdapterFromEventBus()
    {
        if (mAdapter != null)
        {
            mBus.unregister(mAdapter);
        }
    }

    @Subscribe
    public void onNewFilms(GetFilmsNotification notification)
    {
        // Each fetch state sets the progress bar and the error message together, so the two never
        // show stale values from an earlier state.
        switch (notification.getState().state)
        {
            case Finished:

                hideRetryableMessage();

                mProgressBar.setVisibility(View.GONE);

                // Example: the first Finished with 5 pages sets mItemCount to 5 and runs the
                // animation, and later Finished events skip it. If the first Finished has 0 pages,
                // mItemCount stays 0 and a later load can still animate.
                if (mItemCount == 0 && mAdapter.getCount() > 0)
                {
                    mItemCount = mAdapter.getCount();

                    // we've got data, ease this in.
                    TranslateAnimation animation =
                            new TranslateAnimation(vistaApplication.getDisplayMetrics().widthPixels, 0f, 0f, 0f);

                    // The animation moves the pager from one full display width to the right back
                    // to its place over 250 ms.
                    animation.setDuration(FADE_IN_TIME_MS);

                    mPager.startAnimation(animation);
                }
                break;

            // A fetch in progress clears any earlier error message and shows the spinner.
            case Started:
            case Running:

                hideRetryableMessage();

                mProgressBar.setVisibility(View.VISIBLE);
                break;

            // Server and bad-data failures both show the server-error message with a retry button.
            case FailedServerError:
            case FailedBadData:

                showServerErrorEmptyMessage(retryClickListener);

                mProgressBar.setVisibility(View.GONE);
                break;

            case FailedNetworkError:

                showCheckNetworkEmptyMessage(retryClickListener);

                mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * getView returns null when no view exists, for example after onDestroyView, so a late
     * notification does nothing here.
     */
    protected void hideRetryableMessage()
    {
        View rootView = getView();

        if (rootView != null)
        {
            ViewGroup emptyViewLayout = (ViewGroup) rootView.findViewById(R.id.hp_carousel_empty_message_wrap);
            emptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-state panel with the given text. A null listener hides the retry button, and
     * a non-null one shows it and attaches the listener. The text and button lookups are
     * null-checked, so the layout may omit either of them.
     */
    protected void showRetryableEmptyMessage(int messageId, View.OnClickListener clickListener)
    {
        View rootView = getView();

        if (rootView != null)
        {
            ViewGroup emptyViewLayout = (ViewGroup) rootView.findViewById(R.id.hp_carousel_empty_message_wrap);
            emptyViewLayout.setVisibility(View.VISIBLE);

            TextView textView = (TextView) rootView.findViewById(R.id.hp_carousel_empty_message_text);

            if (textView != null)
            {
                textView.setText(messageId);
            }

            Button retryButton = (Button) rootView.findViewById(R.id.hp_caroutel_retry_button);

            if (retryButton != null)
            {
                if (clickListener == null)
                {
                    retryButton.setVisibility(View.GONE);
                }
                else
                {
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Fixes the message resource id and leaves the retry behaviour to the caller.
     */
    protected void showCheckNetworkEmptyMessage(View.OnClickListener clickListener)
    {
        showRetryableEmptyMessage(R.string.hp_carousel_no_network_message, clickListener);
    }

    protected void showServerErrorEmptyMessage(View.OnClickListener clickListener)
    {
        showRetryableEmptyMessage(R.string.hp_carousel_no_network_message, clickListener);
    }

}
