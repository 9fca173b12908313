/*
 * Runs ServiceTask objects and reports their progress on the event bus. queue fills the task's
 * injected fields, attaches the shared completion listener and starts the task. startTask posts a
 * Started notification, and the listener later posts the final one with the task's results. Each
 * notification is a TaskNotification subclass chosen by the task and built by reflection. It is
 * posted together with a NetworkTaskNotification carrying the same state.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.service.tasks.ServiceTask;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.NetworkTaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.common.base.Preconditions;
import unnamed.ErrorLogger;
import com.google.inject.Inject;

public class ServiceTaskQueue {

    @Inject
    private BusInterface mBus;

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ServiceTaskQueue mInstance;

    public static ServiceTaskQueue getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceTaskQueue();
        }

        return mInstance;
    }

    public static boolean isConcurrent() { return true; }

    /**
     * Queue a new task for execution.
     * @param task {@link nz.co.garlerex.android.movie.abc.service.tasks.ServiceTask} to execute
     */
    public void queue(ServiceTask task) {
        // Must run before execute so the task's @Inject fields are set when it starts work.
        Injection.getInjector().injectMembers(task);
        // Attached before startTask so a completion reported during execute still reaches the
        // listener.
        task.setCompletionListener(completionListener);
        startTask(task);
    }

    /**
     * Starts the task and broadcasts that it has started.
     * @param task {@link nz.co.garlerex.android.movie.abc.service.tasks.ServiceTask} to start
     */
    private void startTask(ServiceTask task) {
        // Runs before the Started broadcast, so a task that completes synchronously inside execute
        // has its completion notification posted ahead of its Started one.
        task.execute();

        // Announce that a new request has started.
        TaskState startState = new TaskState(task.name(), TaskSuccessState.Started, System.currentTimeMillis());
        broadcastTaskStateChange(buildTaskNotification(task.getNotificationClass(), startState, task.getNotificationTag()));
    }

    /**
     * Executed when the parent ServiceTask reports completion of its task.
     */
    private ServiceTask.TaskCompletionListener completionListener = new ServiceTask.TaskCompletionListener() {
        @Override
        public void onTaskComplete(ServiceTask task, TaskSuccessState successState, List<ServiceOperation.OperationResult> results) {

            // Build the completion notification.
            TaskState state = new TaskState(task.name(), successState, new Date().getTime());
            TaskNotification notification = buildTaskNotification(task.getNotificationClass(), state, task.getNotificationTag());

            // Give the implementing class a chance to update the notification.
            task.configureNotification(notification, results);

            // Results are appended after configureNotification, so that hook sees them only
            // through its results argument and not in the notification.
            notification.getResults().addAll(results);

            broadcastTaskStateChange(notification);
        }
    };

    /**
     * The notification class needs a public constructor taking a TaskState, because getConstructor
     * only finds public ones. If that constructor is missing or throws, the error is logged and
     * null is returned.
     */
    final TaskNotification buildTaskNotification(Class<? extends TaskNotification> notificationClass, TaskState state, Integer notificationTag) {
        Preconditions.checkArgument(state != null, "Supplied TaskState cannot be null.");
        Preconditions.checkArgument(notificationClass != null, "Supplied TaskNotification class cannot be null.");

        // Instantiate an instance of the desired TaskNotification subclass.
        TaskNotification notification = null;
        try {
            Constructor<?> cnst = notificationClass.getConstructor(TaskState.class);
            notification = (TaskNotification)cnst.newInstance(state);
            notification.setTag(notificationTag);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            ErrorLogger.log(e);
        }

        return notification;
    }

    final void broadcastTaskStateChange(TaskNotification notification) {
        mBus.post(notification);
        // The second event gives listeners one type to follow for every task's state, whatever
        // notification subclass the first event uses.
        mBus.post(new NetworkTaskNotification(notification.getState()));
    }
}
