/*
 * Binds the message-sourced destination controller under the name "MessageDestinationController",
 * alongside PushModule's "PushDestinationController" binding of the same interface.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

public class TrackModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(TrackedDestinationController.class).annotatedWith(Names.named("MessageDestinationController"))
                .to(MessageDestinationController.class);
    }

}
