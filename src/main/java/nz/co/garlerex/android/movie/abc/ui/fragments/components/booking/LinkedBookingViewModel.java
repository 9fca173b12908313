/*
 * Base class for linked booking cards. It holds observable image and fallback image URLs for data
 * binding, and leaves the title, subtitle and click handling to subclasses.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.databinding.ObservableField;

public abstract class LinkedBookingViewModel {
    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableField<String> fallbackImageUrl = new ObservableField<>();

    public abstract String getTitle();
    public abstract String getSubtitle();
    public abstract void onClicked();
}
