package unnamed;

/**
 * Empty class with no members.
 */
class MsDateTypeAdapter$1
{
}
