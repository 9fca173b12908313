/*
 * Adds a ChangeEvent to the data-binding ObservableField so that listeners get both the old and
 * the new value after set. By default they fire only when the value differs by equals; with
 * notifyAlways true they fire on every set.
 */
package nz.co.garlerex.android.movie.abc.observables;

public class ObservableField<T> extends android.databinding.ObservableField<T> {

    public final ChangeEvent<T> changeEvent = new ChangeEvent<>();

    private boolean notifyAlways = false;

    public ObservableField() {
        super();
    }

    public ObservableField(T value) {
        super(value);
    }

    public ObservableField(T value, boolean notifyAlways) {
        super(value);
        this.notifyAlways = notifyAlways;
    }

    public ObservableField(boolean notifyAlways) {
        this.notifyAlways = notifyAlways;
    }


    @Override
    public void set(T value) {

        T oldValue = super.get();

        super.set(value);

        // Null to null returns early and fires nothing, even when notifyAlways is true.
        if (oldValue == null && value == null) {
            return;
        }

        boolean eitherNull = oldValue == null || value == null;
        // Example: "a" then "a" makes valuesSame true, so nothing fires; null then "a" fires.
        boolean valuesSame = eitherNull ? false : oldValue.equals(value);

        if (notifyAlways || eitherNull || !valuesSame) {
            changeEvent.notify(oldValue, value);
        }

    }
}
