package nz.co.garlerex.android.movie.abc.service.tasks;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

/**
 * Service task whose operations are provided by the task itself.
 * This class implements the abstract getOperations() method from ServiceTask, and the TaskNotification type
 * is inferred from the generic type parameter of the subclass.
 */
public abstract class GenericServiceTask<TNotification extends TaskNotification> extends ServiceTask {

    protected GenericServiceTask(VistaApplication application, TaskCompletionListener completionListener) {
        super(application, completionListener);
    }

    abstract public ServiceOperation[] provideOperations();

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        // Reads the type argument from the direct superclass, so this only works when the runtime
        // class extends GenericServiceTask directly with a concrete notification type; a further
        // subclass or a raw subclass fails the cast or yields a non-class type.
        ParameterizedType genericSuperClass = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class) genericSuperClass.getActualTypeArguments()[0];
    }

    @Override
    public final void configureNotification(TaskNotification taskNotification, List<ServiceOperation.OperationResult> operationResults) {
        // Unchecked cast; it holds as long as the notification passed in is an instance of the
        // class returned by getNotificationClass.
        configureNotification((TNotification) taskNotification, new OperationResults(operationResults));
    }

    /**
     * Override this to add data about this task and its results to the notification
     */
    public void configureNotification(TNotification taskNotification, OperationResults operationResults) { }

    private List<ServiceOperation> mOperations;

    @Override
    protected final List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size;
            // provideOperations is called once and the same list is returned afterwards.
            mOperations = new ArrayList<>(Arrays.asList(provideOperations()));
        }
        return mOperations;
    }

    @Override
    public String name() {
        // The task name follows the concrete class name, so renaming a subclass changes its name.
        return getClass().getSimpleName();
    }

}
