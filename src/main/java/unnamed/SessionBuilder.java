/*
 * Package-private fields hold the values that Session2's constructor reads directly; the lists
 * pass on by reference.
 */
package unnamed;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;

/**
 * Simple builder for {@link Session2} instances.
 */
public final class SessionBuilder {
    String sessionId;
    LocalDateTime date;
    GroupId priceGroup;
    boolean allocatedSeating;
    ArrayList<Object> concepts;
    ArrayList<Object> attributes;
    String categoryString;
}
