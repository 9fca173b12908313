/*
 * Runs a sequence of service operations one after another and reports the outcome to a completion
 * listener. execute starts the chain, and performNextOperation asks the subclass for its operation
 * list on every step and starts the operation at mCurrentOperation asynchronously. Its callbacks
 * record a result, call the subclass hook and then either advance or stop. Results gather in
 * mOperationResults, which is also handed to each operation and to the listener. Subclasses supply
 * the name, notification class and operations, and may override the success, failure and
 * completion hooks.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation.OperationResult;

public abstract class ServiceTask {
    private final VistaApplication mVistaApplication;
    TaskCompletionListener mCompletionListener;
    private boolean mFinished;
    private boolean mRunning;
    int mCurrentOperation;
    List<OperationResult> mOperationResults;

    private Integer mNotificationTag;

    public interface TaskCompletionListener {
        void onTaskComplete(ServiceTask task, TaskSuccessState taskSuccessState, List<OperationResult> operationResults);
    }

    public ServiceTask(VistaApplication vistaApplication, TaskCompletionListener listener) {
        mVistaApplication = vistaApplication;
        mCompletionListener = listener;
    }

    public void setCompletionListener(TaskCompletionListener listener){
        mCompletionListener = listener;
    }

    public void configureNotification(TaskNotification notification, List<OperationResult> operationResults){
        //To be overriden by subclasses.
    }

    public abstract String name();
    public abstract Class<? extends TaskNotification> getNotificationClass();

    public void setNotificationTag(Integer notificationTag) {
        this.mNotificationTag = notificationTag;
    }

    public Integer getNotificationTag() {
        return mNotificationTag;
    }

    protected VistaApplication getVistaApplication() {
        return mVistaApplication;
    }

    public boolean isFinished() {
        return mFinished;
    }

    protected void setFinished(boolean mFinished) {
        this.mFinished = mFinished;
    }

    /**
     * A finished task refuses to rerun and returns false; a task already running returns true
     * without starting a second chain. After a failure mRunning is false and mFinished is still
     * false, so a later call restarts from operation 0 with an empty result list.
     */
    public boolean execute() {
        if (mFinished) {
            return false;
        }
        if (mRunning) {
            return true;
        }
        mRunning = true;
        mCurrentOperation = 0;
        mOperationResults = new ArrayList<OperationResult>();
        performNextOperation();
        return true;
    }

    protected void handleOperationSuccess(OperationResult result) {

    }

    protected void handleOperationFailure(OperationResult result, TaskSuccessState taskState) {
        
    }

    protected void handleTaskCompleted(OperationResults operationResults){

    }

    protected abstract List<ServiceOperation> getOperations();

    final void performNextOperation() {
        List<ServiceOperation> operations = getOperations();
        // Reaching the end, or a null list, marks the task finished; mRunning stays true, but
        // execute checks mFinished first and returns false from then on. With three operations
        // this runs after the third succeeds, when mCurrentOperation is 3.
        if (operations == null || mCurrentOperation >= operations.size()) {
            mFinished = true;
            handleTaskCompleted(new OperationResults(mOperationResults));
            mCompletionListener.onTaskComplete(this, TaskSuccessState.Finished,
                    mOperationResults);
            return;
        }

        final ServiceOperation operation = operations.get(mCurrentOperation);
        operation.executeAsync(new ServiceOperation.OperationCompletionListener() {

            @Override
            public void onOperationComplete() {
                // This callback carries no result, so one is built from the operation itself
                // before the same steps as the overload below.
                OperationResult result = new OperationResult(operation);
                mOperationResults.add(result);
                handleOperationSuccess(result);
                mCurrentOperation++;
                performNextOperation();
            }

            @Override
            public void onOperationFailure(TaskSuccessState successState) {
                OperationResult result = new OperationResult(operation);
                mOperationResults.add(result);
                handleOperationFailure(result, successState);
                // The index is not advanced here; if the second of three operations fails, the
                // listener gets two results and mCurrentOperation stays at 1 until execute resets
                // it.
                mRunning = false;
                mCompletionListener.onTaskComplete(ServiceTask.this, successState,
                        mOperationResults);
            }

            @Override
            public void onOperationComplete(ServiceOperation.OperationResult result) {
                mOperationResults.add(result);
                handleOperationSuccess(result);
                mCurrentOperation++;
                performNextOperation();
            }

            @Override
            public void onOperationFailure(TaskSuccessState successState, ServiceOperation.OperationResult result) {
                mOperationResults.add(result);
                handleOperationFailure(result, successState);
                mRunning = false;
                mCompletionListener.onTaskComplete(ServiceTask.this, successState,
                        mOperationResults);
            }
        }, mOperationResults);
    }
}
