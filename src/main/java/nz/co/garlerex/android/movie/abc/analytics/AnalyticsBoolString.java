/*
 * Pairs each boolean constant with its upper-case text in rawValue.
 */
package nz.co.garlerex.android.movie.abc.analytics;

enum AnalyticsBoolString {
	True("TRUE"),
	False("FALSE");

	public final String rawValue;

	AnalyticsBoolString(String rawValue) {
		this.rawValue = rawValue;
	}
}
