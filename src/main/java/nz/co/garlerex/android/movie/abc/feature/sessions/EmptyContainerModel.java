/*
 * Immutable value object holding a message and two display flags, all fixed in the constructor and
 * read only through the getters.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

public class EmptyContainerModel{
    private final String message;
    private final boolean showLayout,showSpinner;
    public EmptyContainerModel(String message, boolean showLayout, boolean showSpinner){
        this.message = message;
        this.showLayout = showLayout;
        this.showSpinner = showSpinner;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShowLayout() {
        return showLayout;
    }

    public boolean isShowSpinner() {
        return showSpinner;
    }
}
