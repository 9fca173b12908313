/*
 * Inverts another transition's answer by piping its resolved boolean into a new resolved promise
 * that holds the opposite value; toString puts "not " in front of the inner description.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

public class NegateTransition implements Transition {
    private final Transition transition;

    public NegateTransition(Transition transition) {
        this.transition = transition;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        // Only the done path is piped, so a rejection from the inner transition reaches the caller
        // unchanged and is not turned into true.
        return transition.isAllowed().then(
                new DonePipe<Boolean, Boolean, String, Progress>() {
                    @Override
                    public Promise<Boolean, String, Progress> pipeDone(Boolean result) {
                        return Promises.resolve(!result);
                    }
                }
        );
    }

    @Override
    public String toString() {
        return "not " + transition.toString();
    }

}
