/*
 * Combines several transitions with logical OR and resolves true as soon as any child's joined
 * result is true. All children are asked for their answers up front, and their promises are joined
 * through the injected deferred manager. False comes only when every child resolves false, and a
 * rejection from the join is passed on as this transition's rejection. toString joins the child
 * descriptions with " or " to give a readable form of the rule.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.promises.ConfigurableDeferredManager;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

public class OrTransition implements Transition {
    private final Transition[] transitions;

    @Inject
    private ConfigurableDeferredManager defferedManager;

    public OrTransition(Transition... transitions) {
        // The class is created with new, not by Guice, so its fields are injected by hand here;
        // this must happen before isAllowed uses defferedManager.
        Injection.getInjector().injectMembers(this);

        // An empty call is refused at construction, so every OrTransition has at least one child
        // to ask.
        if (transitions.length == 0) {
            throw new IllegalArgumentException("Must pass at least one transition");
        }

        this.transitions =  transitions;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        final Deferred<Boolean, String, Progress> deferred = new DeferredObject<>();
        List<Promise<Boolean, String, Progress>> promises = new ArrayList<>();

        // Every child is evaluated, even when an earlier one will turn out true; there is no
        // short-circuit, so each child's lookups always run.
        for (Transition transition : transitions) {
            promises.add(transition.isAllowed());
        }

        defferedManager.when(promises.toArray(new Promise[promises.size()]))
                .then((MultipleResults result) -> {
                    // Results are scanned in child order; for example children resolving false,
                    // true, false give true at the second without reading the third.
                    for (OneResult resultBoolean : result) {
                        if ((Boolean) resultBoolean.getResult()) {
                            deferred.resolve(true);
                            return;
                        }
                    }

                    deferred.resolve(false);
                })
                .fail((OneReject reject) -> {
                    // The pending check keeps a rejection from being applied to a deferred that
                    // has already been settled.
                    if (deferred.isPending()) {
                        deferred.reject((String) reject.getReject());
                    }
                });

        return deferred.promise();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Transition transition : transitions) {
            if (builder.length() > 0) {
                builder.append(" or ");
            }
            builder.append(transition.toString());
        }

        return builder.toString();
    }
}
