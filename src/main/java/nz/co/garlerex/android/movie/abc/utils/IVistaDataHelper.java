package nz.co.garlerex.android.movie.abc.utils;

import org.jdeferred.Promise;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public interface IVistaDataHelper {
    /**
     * Returns a promise combining several requests, which fails if any one request rejects.
     */
    Promise<MultipleResults, OneReject, MasterProgress> requestDataIfNotLoaded();
}
