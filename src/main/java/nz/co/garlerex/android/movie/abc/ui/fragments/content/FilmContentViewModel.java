/*
 * Empty observable view model that FilmContentFragment binds to its layout.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.databinding.BaseObservable;

public class FilmContentViewModel extends BaseObservable {

}
