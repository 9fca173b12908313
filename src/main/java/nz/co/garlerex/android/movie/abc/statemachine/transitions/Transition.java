/*
 * Contract for one step condition: isAllowed answers asynchronously with true or false, or rejects
 * with a message string.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.statemachine.Progress;

import org.jdeferred.Promise;

public interface Transition {
    Promise<Boolean, String, Progress> isAllowed();
}
