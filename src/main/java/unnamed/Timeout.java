/*
 * Keeps a static queue of timeout nodes, headed by a sentinel node, that a watchdog thread waits
 * on. The node that awaitTimeout returns for a passed deadline has been unlinked from the queue,
 * and its timedOut hook is the one meant to run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The queue of pending timeouts that TimeoutWatchdog waits on (Okio's AsyncTimeout keeps this
 * queue package-private, so it cannot be reached from here). Nodes are kept in deadline order after
 * a head node; all access holds the lock on Timeout.class.
 */
class Timeout {

    private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);

    /**
     * The sentinel node. It has to be set before awaitTimeout is called, because head.next is read
     * without a null check.
     */
    static Timeout head;

    private Timeout next;
    /**
     * A deadline on the System.nanoTime clock.
     */
    private long timeoutAt;

    /**
     * Removes and returns the node at the head of the queue once its deadline has passed, or null
     * after waiting when none has yet. Returns the head node when the queue stayed empty for the
     * whole idle period.
     */
    static Timeout awaitTimeout() throws InterruptedException {
        // The caller must hold the monitor of Timeout.class. Otherwise wait throws
        // IllegalMonitorStateException.
        Timeout node = head.next;

        if (node == null) {
            // wait releases the monitor and returns on a notify, when the time runs out, or
            // spuriously. The head is returned only if the queue is still empty afterwards.
            Timeout.class.wait(IDLE_TIMEOUT_MILLIS);
            return head.next == null ? head : null;
        }

        // The deadline is subtracted from the current time rather than compared with it, which
        // stays correct even if System.nanoTime wraps around.
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            // The wait is split into milliseconds and leftover nanoseconds. For example, 2,500,000
            // ns gives wait(2, 500000).
            long waitMillis = waitNanos / 1000000L;
            Timeout.class.wait(waitMillis, (int) (waitNanos - waitMillis * 1000000L));
            // Null tells the caller to look again, because an earlier node may have been queued,
            // or the wake-up may have come early.
            return null;
        }

        // The node is unlinked before it is returned, so it is not given out twice.
        head.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * Called by the watchdog when this node's deadline has passed.
     */
    protected void timedOut() {
    }
}
