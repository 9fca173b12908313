/*
 * Supplies one AdvertPagerItem fragment per advert media set to a ViewPager.
 * populateAdapterFromDataProvider loads the list from AdvertisingData, or asks the service task
 * manager to fetch adverts when none are available. padItems then repeats the loaded items so a
 * short list fills more pages.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.data.AdvertisingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;

import unnamed.AdvertisingMediaSet;

public class AdvertPagerAdapter extends FragmentPagerAdapter {
	private List<AdvertisingMediaSet> mItems;
	/**
	 * Start of the last appended round, which holds a copy of the first advert.
	 */
	private int mInitialPosition;
	/**
	 * List size before padding; padItems repeats only this leading part.
	 */
	private int mInitialItemCount;
	private int mImageWidth, mImageHeight;
	private final Activity mActivity;
	private final AdvertisingData mAdverts;
	private final IServiceTaskManager mServiceTaskManager;

	public AdvertPagerAdapter(FragmentManager aManager, Activity aActivity,
			AdvertisingData aAdverts, IServiceTaskManager aServiceTaskManager) {
		super(aManager);

		mActivity = aActivity;
		mAdverts = aAdverts;
		mServiceTaskManager = aServiceTaskManager;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Fragment getItem(int aIndex) {
		if (mItems.isEmpty()) return null;

        final AdvertisingMediaSet item = mItems.get(aIndex);
		return AdvertPagerItem.newInstance(mActivity, aIndex, item, mImageWidth, mImageHeight);
	}

	public void populateAdapterFromDataProvider() {
		try {
			mItems = mAdverts.getData();
			mInitialItemCount = mItems.size();

			// If there are only two Ads, then spoof 4 Ad slides
			if (mItems.size() == 2) padItems(4);
		}
		catch (NoDataAvailableException aEx) {
			retrieveNewData();
		}
	}

	/**
	 * Appends whole rounds of the original items until the size reaches aTotalCount, so it can
	 * overshoot. For example, 3 items padded to 10 give 12 with mInitialPosition 9, and 2 items
	 * padded to 4 and then to 10 end with it at 8.
	 */
	public void padItems(int aTotalCount) {
		if (getCount() == 0) return;

		while (getCount() < aTotalCount) {
			mInitialPosition = getCount();

			for (int i = 0; i < mInitialItemCount; ++i) {
				mItems.add(mItems.get(i));
			}
		}
	}

	public void retrieveNewData() {
		mServiceTaskManager.getAdvertising();
	}

	public int getInitialPosition() {
		return mInitialPosition;
	}

	public void setImageSize(int aWidth, int aHeight) {
		mImageWidth = aWidth;
		mImageHeight = aHeight;
	}
}
