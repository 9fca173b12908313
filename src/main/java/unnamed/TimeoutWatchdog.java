package unnamed;

/**
 * Daemon thread that waits for pending timeouts and signals the nodes that timed out.
 */
final class TimeoutWatchdog extends Thread {
  TimeoutWatchdog() {
    super("Okio Watchdog");
    // Daemon, so this thread never keeps the JVM from exiting.
    setDaemon(true);
  }

  @Override
  public void run() {
    // The callback runs outside the lock, so a slow handler cannot block other threads waiting on
    // Timeout.class. Interrupts are ignored and the loop retries.
    while (true) {
      try {
        Timeout timedOut;
        synchronized (Timeout.class) {
          timedOut = Timeout.awaitTimeout();

          // Didn't find a node to interrupt. Try again.
          if (timedOut == null)
            continue;

          // Reached the head node: clear it and let this thread exit.
          if (timedOut == Timeout.head) {
            Timeout.head = null;
            return;
          }
        }

        // Notify the timed out node.
        timedOut.timedOut();
      } catch (InterruptedException ignored) {
      }
    }
  }
}
