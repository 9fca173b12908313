package unnamed;

/**
 * Empty class with no members.
 */
class Cinema2$1
{
}
