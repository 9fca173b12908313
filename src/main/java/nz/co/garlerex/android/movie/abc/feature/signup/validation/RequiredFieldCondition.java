/*
 * Base for conditions that decide whether a sign-up field is required, using the required-field
 * flags from the injected member field settings.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import eu.inmite.android.lib.validations.form.iface.ICondition;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldFlags;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldSettings;

public abstract class RequiredFieldCondition implements ICondition<Object> {
    /**
     * Filled in the constructor; each subclass reads one flag from it in evaluate.
     */
    protected MemberFieldFlags mRequiredFields;

    public RequiredFieldCondition() {
        // The flags are fetched from the injector here, so the injector must be ready before any
        // condition is created.
        if (this instanceof ICondition) {
            mRequiredFields = Injection.getInjector()
                    .getInstance(MemberFieldSettings.class)
                    .getRequiredFields();
        }
    }

}
