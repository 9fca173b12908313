/*
 * Base for notifications that report a task's state together with the ServiceOperation results it
 * produced. The state and the result list reference are fixed at construction, while the integer
 * tag can change later through setTag. The one-argument constructor creates a fresh empty list.
 * The other two constructors keep the caller's list reference as passed.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public abstract class TaskNotification implements Notification {

    private final TaskState mState;
    /**
     * Final reference only: entries can still be added to or removed from this list, but the list
     * itself cannot be replaced.
     */
    private final List<ServiceOperation.OperationResult> mResults;
    private Integer mTag;

    public TaskNotification(TaskState taskState) {
        mState = taskState;
        mResults = new ArrayList<>();
    }

    public TaskNotification(TaskState taskState, List<ServiceOperation.OperationResult> results) {
        mState = taskState;
        mResults = results;
    }

    public TaskNotification(TaskState taskState, List<ServiceOperation.OperationResult> results, Integer tag) {
        mState = taskState;
        mResults = results;
        mTag = tag;
    }

    @Override
    public TaskState getState() {
        return mState;
    }

    public List<ServiceOperation.OperationResult> getResults() {
        return mResults;
    }

    public ServiceOperation.OperationResult getLastResultOrDefault() {
        // Returns the newest entry, or null when the list is empty. With three results it returns
        // the one at index 2.
        return mResults.isEmpty() ? null : mResults.get(mResults.size() - 1);
    }

    public void setTag(Integer mTag) {
        this.mTag = mTag;
    }

    public Integer getTag() {
        return mTag;
    }

    @Override
    public String toString() {
        // Formats with the runtime subclass name. For example, a state on RemoveCardNotification
        // prints "RemoveCardNotification with state: " followed by the state's text.
        return String.format(Locale.ENGLISH, "%s with state: %s", getClass().getSimpleName(), getState().toString());
    }
}
