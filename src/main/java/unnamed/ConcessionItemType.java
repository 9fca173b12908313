/*
 * Kinds of sale item that getType derives from its child collections.
 */
package unnamed;

public enum ConcessionItemType
{
	SIMPLE,
	PARENT,
	PACKAGE,
	PACKAGE_SIMPLE,
	MODIFIER
}
