/*
 * An ObservableField of BindingSnackbar that starts empty; setting it notifies observers of the
 * new snackbar.
 */
package nz.co.garlerex.android.movie.abc.binding.snackbar;

import android.databinding.ObservableField;

/**
 * The snackbar a view model currently wants shown; null shows none.
 */
public class ObservableBindingSnackbar extends ObservableField<BindingSnackbar>
{
    public ObservableBindingSnackbar()
    {
        super();
    }
}
