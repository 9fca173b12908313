/*
 * Transition with a fixed answer chosen when it is built: isAllowed always hands back that same
 * value, and toString reads "allow" or "disallow" to match it.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

public class ConstantTransition implements Transition{
    private final boolean allowed;

    public ConstantTransition(boolean value) {
        allowed = value;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        return Promises.resolve(allowed);
    }

    @Override
    public String toString() {
        return allowed ? "allow" : "disallow";
    }
}
