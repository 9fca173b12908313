/*
 * Holds a working value beside a committed baseline, with an optional listener that is told of
 * each new value. setValue and commit compare by reference, while modified reports a change only
 * when the working value differs from the baseline both by reference and by equals.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

@SuppressWarnings("PublicField")
public class VolatileState<T> {
    private T value;
    private T committedState;
    protected ValueChangeListener<T> changeListener;

    public VolatileState(){

    }

    public VolatileState(ValueChangeListener<T> changeListener){
        this.changeListener = changeListener;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        //Only set if the reference is now to a different object, we don't do nullity check.
        if(this.value != value) {
            this.value = value;
            if(changeListener != null) {
                changeListener.onNewValue(this.value);
            }
        }
    }

    public void commit(T committedState){
        // The baseline must be a different object from the working value, so committing null while
        // the value is null also throws.
        if(committedState == this.value)
            throw new IllegalArgumentException("You must provide a copy; you cannot commit the current working value!");
        this.committedState = committedState;
    }

    public boolean modified(){
        // For example, a value "a" with a separately committed "a" is not the same reference but
        // is equal, so it is not modified. A null value with a committed "a" is modified.
        return value != committedState && ((value == null) || (!value.equals(committedState)));
    }

    public interface ValueChangeListener<T> {
        void onNewValue(T newValue);
    }
}
