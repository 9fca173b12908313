/*
 * Callback with a single remove action that receives the third-party ticket model to remove.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

public interface IOnTicketRemoveTap {
    void remove(ThirdPartyTicketModel ticket);
}
