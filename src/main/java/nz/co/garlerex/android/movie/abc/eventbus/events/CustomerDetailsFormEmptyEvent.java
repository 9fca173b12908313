/*
 * Reports whether every field of the customer details form is empty.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class CustomerDetailsFormEmptyEvent {

    public final boolean allFieldsEmpty;

    public CustomerDetailsFormEmptyEvent(boolean allFieldsEmpty) {
        this.allFieldsEmpty = allFieldsEmpty;
    }

}
