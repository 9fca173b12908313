package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import unnamed.ObservableValue;

/**
 * Base for linked booking list items; subclasses supply text and click handling and set the two
 * image URLs.
 */
public abstract class LinkedBookingViewModel {
    public ObservableValue<String> imageUrl = new ObservableValue<>();
    public ObservableValue<String> fallbackImageUrl = new ObservableValue<>();

    public abstract String getTitle();
    public abstract String getSubtitle();
    public abstract void onClicked();
}
