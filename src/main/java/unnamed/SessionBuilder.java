package unnamed;

import java.util.ArrayList;

/**
 * Simple builder for {@link Session2} instances.
 */
public final class SessionBuilder {
    /**
     * Fields are package-private so Session2 can read them directly; nothing here checks them.
     */
    String sessionId;
    cvy date;
    GroupId priceGroup;
    boolean allocatedSeating;
    ArrayList<Object> concepts;
    ArrayList<Object> attributes;
    String categoryString;
}
