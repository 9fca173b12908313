/*
 * Base for notifications that deliver a typed list of results instead of service operation
 * results. It implements Notification by storing a task state, an optional result list and an
 * optional integer tag, and all three can be replaced later through setters. Any field the chosen
 * constructor leaves out stays null.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.notifications;

import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;

public abstract class SimpleNotification<T> implements Notification {
    private TaskState mState;
    private List<T> mResults;
    private Integer mTag;

    public SimpleNotification(TaskState taskState) {
        this.mState = taskState;
    }

    public SimpleNotification(TaskState taskState, List<T> results) {
        this.mState = taskState;
        this.mResults = results;
    }

    public SimpleNotification(TaskState taskState, List<T> results, Integer tag) {
        this.mState = taskState;
        this.mResults = results;
        this.mTag = tag;
    }

    @Override
    public TaskState getState() {
        return mState;
    }

    public void setState(TaskState mState) {
        this.mState = mState;
    }

    public Integer getTag() {
        return mTag;
    }

    public void setTag(Integer mTag) {
        this.mTag = mTag;
    }

    public List<T> getResults() {
        return mResults;
    }

    public void setResults(List<T> mResults) {
        this.mResults = mResults;
    }

    @Override
    public String toString() {
        // Calls getState(), so it needs a non-null state. For GetFilmsNotification this produces
        // "GetFilmsNotification with state: " followed by the state's own text.
        return String.format(Locale.ENGLISH, "%s with state: %s", getClass().getSimpleName(), getState().toString());
    }
}
