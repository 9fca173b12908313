/*
 * Shows the advert pager at screen width and scrolls it automatically. onCreateView resizes the
 * view, wires touch handling and builds the AdvertPagerAdapter, which repopulateInfiniteAdapter
 * fills and, for two or more adverts, wraps in an InfinitePagerAdapter. A Handler task advances
 * one page and reposts itself; touches, pausing and new data cancel it before it is rescheduled. A
 * finished GetAdvertisingNotification refills the pager and fades it in.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AdvertisingData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAdvertisingNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public class AdvertPagerComponent extends VistaBusFragment {
	@Inject private AdvertisingData mAdvertisingData;
	@Inject private VistaApplication vistaApplication;
	@Inject private IServiceTaskManager mServiceTaskManager;

	@Inject private UiFlowSettings mUiFlowSettings;

	private static final int FADE_IN_TIME_MS = 250;
	private static final int FADE_IN_DELAY_MS = 250;

	/**
	 * Page count a multi-advert list is padded to before wrapping.
	 */
	private static final int INITIAL_BACK_SLIDES = 10;

	private AdvertPagerAdapter mAdapter;

	private ViewPager mPager;

	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
		final View view = aInflater.inflate(R.layout.f_advert_pager_component, aContainer, false);

		// resize the display before the adapter is set
		resizeView(view);

		mPager = (ViewPager) view.findViewById(R.id.advert_pager_pager);

		// Returning false leaves the event to the pager so swiping still works; a press stops
		// auto-scroll and a release restarts its countdown.
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View aV, MotionEvent aEvent) {
				switch (aEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					cancelScheduledScroll();
					break;
				case MotionEvent.ACTION_UP:
					scheduleNextAutoScroll();
					break;
				}
				return false;
			}
		});

		mPager.setOffscreenPageLimit(1);

		// create the adapter that populates the view
		mAdapter = new AdvertPagerAdapter(getChildFragmentManager(), getActivity(), mAdvertisingData, mServiceTaskManager);

		final ViewGroup.LayoutParams layout = view.getLayoutParams();
		assert layout != null;
        // These params now hold the size resizeView set, so slide images are requested at the
        // pager's on-screen size.
        mAdapter.setImageSize(layout.width, layout.height);

		repopulateInfiniteAdapter();

		return view;
	}

	/*
	 * Size the view to the screen width, keeping the background image's aspect ratio
     */

	private void resizeView(View aView){

        // Example: a 640x200 drawable on a 1080-pixel-wide screen gives ratio 0.3125 and height
        // round(337.5) = 338.
        final ImageView imageView = (ImageView) aView.findViewById(R.id.advert_pager_background_image);
        final Drawable drawable = imageView.getDrawable();

        assert drawable != null;
        final int originalHeight = drawable.getIntrinsicHeight();
        final int originalWidth = drawable.getIntrinsicWidth();

        final WindowManager wm = (WindowManager) vistaApplication.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);
        final int width = metrics.widthPixels;
        final float ratio = ((float) originalHeight / (float) originalWidth) * 1.0f;

        final int height = Math.round(width * ratio);

        final ViewGroup.LayoutParams layout = aView.getLayoutParams();
        assert layout != null;
        layout.width = width;
        layout.height = height;
        aView.setLayoutParams(layout);

    }

	@Subscribe
	public void onNewAdverts(GetAdvertisingNotification aNotification) {
		// Only Finished is handled; other states keep the current slides.
		switch (aNotification.getState().state) {
		case Finished:
			// Cancelling first stops the task from moving the pager while its adapter is swapped.
			cancelScheduledScroll();
			repopulateInfiniteAdapter();

			// Briefly fade in the new data
			AlphaAnimation fadeIn = new AlphaAnimation( 0.0f , 1.0f );
			fadeIn.setDuration( FADE_IN_TIME_MS );
			fadeIn.setStartOffset( FADE_IN_DELAY_MS );
			mPager.startAnimation( fadeIn );

			scheduleNextAutoScroll();

			break;
		}
	}

	/**
	 * With two or more adverts the list is padded and wrapped, and the pager starts at
	 * getInitialPosition, which holds a copy of the first advert. Zero or one advert uses the
	 * adapter directly and never auto-scrolls.
	 */
	private void repopulateInfiniteAdapter() {
		mAdapter.populateAdapterFromDataProvider();
		if (mAdapter.getCount() > 1) {
			mAdapter.padItems( INITIAL_BACK_SLIDES );

			final PagerAdapter infinite = new InfinitePagerAdapter(mAdapter);
			mPager.setAdapter(infinite);
			infinite.notifyDataSetChanged();
			mPager.setCurrentItem(mAdapter.getInitialPosition());
		} else {
			/*
			 * Single-slide sliders use the plain adapter
			 */
			mPager.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	private Handler mHandler = new Handler();
	/**
	 * Together with scheduleNextAutoScroll this forms a loop that runs until cancelScheduledScroll
	 * is called.
	 */
	private final Runnable mAutoScrollTask = new Runnable() {
		@Override
		public void run() {
			smoothScrollToNextAd();
			scheduleNextAutoScroll();
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		cancelScheduledScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cancelling here also clears a pending task when scheduleNextAutoScroll returns early for
		// a single advert.
		cancelScheduledScroll();
		scheduleNextAutoScroll();
		if (mAdvertisingData.isDueToReload()){
			mAdapter.retrieveNewData();
		}
	}

	final void cancelScheduledScroll() {
		// A null token removes every pending callback and message on this Handler.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Replaces any pending task with one due after the configured seconds; for example, 5 seconds
	 * gives 5000 ms.
	 */
	final void scheduleNextAutoScroll() {
		if (mAdapter.getCount() <= 1) return;

		cancelScheduledScroll();
		final int delay = (mUiFlowSettings.getAutoScrollAdsSeconds() * 1000);
		mHandler.postDelayed(mAutoScrollTask, delay);
	}

   
   /**
    * mPager is null until onCreateView has run.
    */
   final void smoothScrollToNextAd() {
       if (mPager != null) {
       	final int item = mPager.getCurrentItem();
           	mPager.setCurrentItem(item + 1);
       	}
   	}
   
}
