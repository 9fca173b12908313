package unnamed;

/**
 * Another name for {@link StringUtils}, under which some callers reach the same checks.
 */
public final class StringChecks extends StringUtils
{
    private StringChecks()
    {
    }
}
