/*
 * Subclasses the data-binding ObservableInt to add a ChangeEvent that gets the old and new
 * numbers, boxed as Integer, whenever set changes the value. Setting the same number fires no
 * listener. CREATOR rebuilds an instance from a parcel that holds only the int.
 */
package nz.co.garlerex.android.movie.abc.observables;

import android.os.Parcel;
import android.os.Parcelable;

public class ObservableInt extends android.databinding.ObservableInt {
    public ObservableInt() {
        super();
    }

    public ObservableInt(int value) {
        super(value);
    }

    @Override
    public void set(int value) {
        int oldValue = super.get();
        super.set(value);

        if (oldValue != value) {
            changeEvent.notify(oldValue, value);
        }
    }

    /**
     * Declaring CREATOR here makes unparcelling give this subclass rather than the base type.
     */
    public static final Parcelable.Creator<ObservableInt> CREATOR
            = new Parcelable.Creator<ObservableInt>() {
        @Override
        public ObservableInt createFromParcel(Parcel parcel) {
            return new ObservableInt(parcel.readInt());
        }

        @Override
        public ObservableInt[] newArray(int size) {
            return new ObservableInt[size];
        }
    };

    /**
     * Each instance starts with no listeners, including one rebuilt from a parcel.
     */
    public final ChangeEvent<Integer> changeEvent = new ChangeEvent<>();
}
