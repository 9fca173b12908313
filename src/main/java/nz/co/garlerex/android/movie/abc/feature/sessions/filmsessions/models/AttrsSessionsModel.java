/*
 * Groups sessions that share the same set of session attributes and gives these groups a natural
 * order. compareTo hands each pair to one static composite comparator. The static block fills it
 * once with four nested comparators, and each of them looks only at the attribute lists: whether a
 * list is empty, its size, its lowest display priority and its descriptions in list order.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models;

import java.util.Comparator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.comparators.CompositeComparator;

public class AttrsSessionsModel implements Comparable<AttrsSessionsModel> {
    /**
     * Left package-private, unlike the other fields, so the nested comparators can read it
     * directly. Every comparator calls size() on it, so it must not be null.
     */
    final List<SessionAttributeModel> attributes;
    private final List<SessionItemModel> sessionItemModels;
    private final int id;
    /**
     * Shared by every instance and filled in the static block before any instance exists, in the
     * order NoAttributes, HighestGrouping, Priority, Alphabetical.
     */
    private final static CompositeComparator<AttrsSessionsModel> compositeComparator = new CompositeComparator<>();
    static {
        compositeComparator.add(new NoAttributes());
        compositeComparator.add(new HighestGrouping());
        compositeComparator.add(new Priority());
        compositeComparator.add(new Alphabetical());
    }

    public AttrsSessionsModel(int id, List<SessionAttributeModel> attributes,
                              List<SessionItemModel> sessionItemModels) {
        this.id = id;
        this.attributes = attributes;
        this.sessionItemModels = sessionItemModels;
    }

    public List<SessionAttributeModel> getAttributes() {
        return attributes;
    }

    public List<SessionItemModel> getSessionItemModels() {
        return sessionItemModels;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(AttrsSessionsModel another) {
        return compositeComparator.compare(this, another);
    }

    /**
     * Puts larger attribute lists first: sizes 3 and 1 give -1, so the three-attribute group comes
     * before the one-attribute group.
     */
    private static class HighestGrouping implements Comparator<AttrsSessionsModel> {
        @Override
        public int compare(AttrsSessionsModel m1, AttrsSessionsModel m2) {
            if (m1.attributes.size() > m2.attributes.size())
                return -1;

            if (m1.attributes.size() < m2.attributes.size())
                return 1;

            return 0;
        }
    }

    /**
     * Puts a group with no attributes before a group with some: sizes 0 and 2 give -1. Equal
     * sizes, or two non-empty lists, give 0.
     */
    private static class NoAttributes implements Comparator<AttrsSessionsModel> {
        @Override
        public int compare(AttrsSessionsModel m1, AttrsSessionsModel m2) {
            if (m1.attributes.size() != m2.attributes.size()) {
                if (m1.attributes.isEmpty()) {
                    return -1;
                }

                if (m2.attributes.isEmpty()) {
                    return 1;
                }
            }

            return 0;
        }
    }

    private static class Priority implements Comparator<AttrsSessionsModel> {
        @Override
        public int compare(AttrsSessionsModel m1, AttrsSessionsModel m2) {
            // Starts at Integer.MAX_VALUE, so an empty list keeps that value and sorts after any
            // group that has attributes. For priorities 5 and 2 the loop ends at 2, and against a
            // list holding only 3 the result is -1.
            int m1Priority = Integer.MAX_VALUE;
            for (SessionAttributeModel attribute : m1.attributes) {
                m1Priority = attribute.getDisplayPriority() < m1Priority ? attribute.getDisplayPriority() : m1Priority;
            }

            int m2Priority = Integer.MAX_VALUE;
            for (SessionAttributeModel attribute : m2.attributes) {
                m2Priority = attribute.getDisplayPriority() < m2Priority ? attribute.getDisplayPriority() : m2Priority;
            }

            if (m1Priority < m2Priority)
                return -1;

            if (m1Priority > m2Priority)
                return 1;

            return 0;
        }
    }

    private static class Alphabetical implements Comparator<AttrsSessionsModel> {
        @Override
        public int compare(AttrsSessionsModel m1, AttrsSessionsModel m2) {
            // Compares descriptions position by position only when both lists have the same size,
            // and the first non-zero result wins. Lists of different sizes, or lists with matching
            // descriptions, give 0.
            if (m1.attributes.size() == m2.attributes.size()) {
                for (int i = 0; i < m1.attributes.size(); i++) {
                    int comparison = m1.attributes.get(i).compareTo(m2.attributes.get(i));
                    if (comparison != 0) {
                        return comparison;
                    }
                }
            }

            return 0;
        }
    }
}
