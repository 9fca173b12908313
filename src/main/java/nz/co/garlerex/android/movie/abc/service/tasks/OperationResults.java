/*
 * Holds the results of a task's operations and returns one result's data, looked up by its exact
 * class.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.List;

import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation.OperationResult;

public class OperationResults {

    private List<OperationResult> mOperationResults;

    public OperationResults(final List<OperationResult> operationResults) {
        mOperationResults = operationResults;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(final Class<T> clazz) {
        for (final OperationResult result : mOperationResults) {
            // Exact class match: with data ["a", 5], getData(Integer.class) returns 5 but
            // getData(Number.class) returns null; the first match in list order wins.
            if (result.getData() != null && result.getData().getClass() == clazz) {
                return (T) result.getData();
            }
        }

        return null;
    }
}
