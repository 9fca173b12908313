/*
 * Mutable pair of signed offset hours and minutes that parseOffset fills and readDate passes to
 * Joda.
 */
package unnamed;

class OffsetHoursMinutes
{
	public int hours;
	public int minutes;
	final MsDateTypeAdapter adapter;

	OffsetHoursMinutes(MsDateTypeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
