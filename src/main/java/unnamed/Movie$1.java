package unnamed;

/**
 * Empty class with no members.
 */
class Movie$1
{

}
