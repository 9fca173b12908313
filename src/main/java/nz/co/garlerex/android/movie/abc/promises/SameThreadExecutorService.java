/*
 * Synchronous ExecutorService: AbstractExecutorService turns submit and invokeAll into execute
 * calls, and execute runs each task before returning, so results are ready when submit returns.
 */
package nz.co.garlerex.android.movie.abc.promises;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An executor that runs each task at once on the calling thread, for tests.
 */
public class SameThreadExecutorService extends AbstractExecutorService {

    private volatile boolean shutdown;

    @Override
    public void execute(final Runnable command) {
        command.run();
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    @Override
    public List<Runnable> shutdownNow() {
        shutdown = true;
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isTerminated() {
        // No task outlives its execute call, so once shut down nothing is running and terminated
        // matches shut down. For the same reason awaitTermination and shutdownNow have nothing to
        // wait for or return.
        return shutdown;
    }

    @Override
    public boolean awaitTermination(final long timeout, final TimeUnit unit) {
        return true;
    }
}
