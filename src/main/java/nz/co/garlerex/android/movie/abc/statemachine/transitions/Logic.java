/*
 * Static shorthand for building transition expressions: not, and, and or wrap their arguments in
 * the matching combinator, and allow returns a transition that always resolves true. Calling and
 * or or with no arguments throws IllegalArgumentException.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

public class Logic {

    public static Transition not(Transition transition) {
        return new NegateTransition(transition);
    }

    public static Transition and(Transition... transitions) {
        return new AndTransition(transitions);
    }

    public static Transition or(Transition... transitions) {
        return new OrTransition(transitions);
    }

    public static Transition allow() {
        return new ConstantTransition(true);
    }
}
