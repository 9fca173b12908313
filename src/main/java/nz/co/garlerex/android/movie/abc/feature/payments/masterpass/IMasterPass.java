/*
 * Implemented by MasterPassImpl and bound as a singleton in MasterPassModule.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

/**
 * Whether MasterPass may be offered for the current order.
 */
public interface IMasterPass {

    boolean isAllowed();
}
