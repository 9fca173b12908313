/*
 * Catches Otto DeadEvents, which are events posted while nothing subscribed to them, for classes
 * that were registered. It queues them and reposts them when postCachedEvents is called. The
 * object subscribes itself to the bus in its constructor, so it receives dead events from creation
 * on. A class must be registered before its dead event arrives. At most one event per class is
 * queued. Posting or unregistering a class drops it from the register, so it must be registered
 * again to be caught next time.
 */
package nz.co.garlerex.android.movie.abc.cache;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;

import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.Logger;

public class EventCacheImpl implements EventCache {

    private final BusInterface bus;
    /**
     * Classes whose dead events should be kept; matched by exact class, so a subclass is not
     * covered by its parent.
     */
    private final Set<Class<?>> eventRegister;
    /**
     * FIFO of caught dead events, holding at most one per event class.
     */
    private final Queue<DeadEvent> eventQueue;

    @Inject
    public EventCacheImpl(BusInterface bus) {
        this.bus = bus;
        this.bus.register(this);
        this.eventRegister = new HashSet<>();
        this.eventQueue = new LinkedList<>();
    }

    @Override
    public boolean registerEvent(Class<?> classToRegister) {
        // Returns true only when the class was newly added; a duplicate registration returns false
        // and logs nothing.
        boolean eventRegistered = false;
        if (!eventIsRegistered(classToRegister)) {
            Logger.log("Event registered with cache: %s", classToRegister.getSimpleName());
            eventRegistered = eventRegister.add(classToRegister);
        }
        return eventRegistered;
    }

    @Override
    public void unregisterEvent(Class<?> classToUnregister) {
        // An unknown class is ignored; for a known one any queued event is also dropped, so a
        // later postCachedEvents won't deliver it.
        if (eventIsRegistered(classToUnregister)) {
            eventRegister.remove(classToUnregister);
            if (queueContainsDeadEventsForEvent(classToUnregister)) {
                Logger.log("Event unregistered from cache: %s", classToUnregister.getSimpleName());
                removeEventFromQueue(classToUnregister);
            }
        }
    }

    @Subscribe
    public void onDeadEvent(DeadEvent deadEvent) {
        // If an event of the same class is already queued the new one is discarded, keeping the
        // older event.
        if (!queueContainsDeadEvent(deadEvent) && eventIsRegistered(deadEvent.event.getClass())) {
            eventQueue.add(deadEvent);
            Logger.log("Dead Event Caught for: %s. Cache size: %d", deadEvent.event.getClass().getSimpleName(), eventQueue.size());
        }
    }

    @Override
    public void postCachedEvents() {
        Logger.log("postCachedEvents called.  Cache size: %d", eventQueue.size());
        Class<?> eventClass;
        DeadEvent deadEvent;
        // Iterate over queue popping each event and posting to the bus
        while(!eventQueue.isEmpty()) {
            // Each event is polled off the queue before it is posted, and its class leaves the
            // register only after the post.
            deadEvent = eventQueue.poll();
            bus.post(deadEvent.event);
            eventClass = deadEvent.event.getClass();
            Logger.log("Event posted from EventCache: %s", eventClass.getSimpleName());
            eventRegister.remove(eventClass);
        }
    }

    /**
     * Returns the live set, not a copy, so changes through it affect the cache.
     */
    public Set<Class<?>> getEventRegister() {
        return eventRegister;
    }

    /**
     * Returns the live queue, not a copy.
     */
    public Queue<DeadEvent> getEventQueue() {
        return eventQueue;
    }

    private boolean eventIsRegistered(Class<?> eventClass) {
        return eventRegister.contains(eventClass);
    }

    /**
     * Linear scan that stops at the first queued event whose class equals eventClass; an empty
     * queue gives false.
     */
    public boolean queueContainsDeadEventsForEvent(Class<?> eventClass) {
        DeadEvent p;
        if (!eventQueue.isEmpty()) {
            Iterator<DeadEvent> iterator = eventQueue.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                p = iterator.next();
            } while (!eventClass.equals(p.event.getClass()));

            return true;
        }
        return false;
    }

    private boolean queueContainsDeadEvent(DeadEvent deadEvent) {
        Class<?> eventClass = deadEvent.event.getClass();
        return queueContainsDeadEventsForEvent(eventClass);
    }

    /**
     * Rebuilds the queue without eventClass: every element is polled, non-matching ones are kept
     * in tmp and re-added in their original order, e.g. [A, B, C] minus B becomes [A, C].
     */
    public void removeEventFromQueue(Class<?> eventClass) {
        if (!eventQueue.isEmpty()) {
            DeadEvent p;
            Queue<DeadEvent> tmp = new LinkedList<>();
            while (!eventQueue.isEmpty()) {
                if (!eventClass.equals((p = eventQueue.poll()).event.getClass())) {
                    tmp.add(p);
                }
            }

            eventQueue.addAll(tmp);
        }
    }
}
