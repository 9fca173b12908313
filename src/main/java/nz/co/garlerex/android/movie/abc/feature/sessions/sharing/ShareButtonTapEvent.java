/*
 * Callback that receives the attribute-session id of a share button tap.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.sharing;

public interface ShareButtonTapEvent {
    void onShareButtonTap(int attrSessionModelId);
}
