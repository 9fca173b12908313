/*
 * Fluent query options; each setter returns options so calls chain.
 */
package unnamed;

public interface QueryOptions<T> {

    QueryOptions<T> orderBy(String orderBy);

    QueryOptions<T> select(String select);
}
