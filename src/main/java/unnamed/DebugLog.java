/*
 * A one-call wrapper that passes the message unchanged to Logger2.d.
 */
package unnamed;

/**
 * Debug-level logging, written through {@link Logger2}.
 */
public final class DebugLog
{
    private DebugLog()
    {
    }

    public static void d(String message)
    {
        Logger2.d(message);
    }
}
