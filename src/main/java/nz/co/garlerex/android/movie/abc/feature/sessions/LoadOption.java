/*
 * Chooses how a sessions load runs: the cache flag wins, so (true, any) gives CACHED, (false,
 * true) gives PULL_TO_RELOAD and (false, false) gives RETRY.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

public enum LoadOption {
    CACHED,
    RETRY,
    PULL_TO_RELOAD;

    public static LoadOption mapBooleansToLoadOption(boolean useCacheIfWarm, boolean pullToRefresh) {
        LoadOption loadOption;

        if (useCacheIfWarm) {
            loadOption =CACHED;
        } else {
            if (pullToRefresh) {
                loadOption = PULL_TO_RELOAD;
            } else {
                loadOption = RETRY;
            }
        }
        return loadOption;
    }
}
