package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

/**
 * Interface for fragments to handle reverting of committed concession selections
 */
public interface IRefreshRevertCommit {
    /**
     * Revert committed concession selections
     */
    void onRevertCommit();
}
