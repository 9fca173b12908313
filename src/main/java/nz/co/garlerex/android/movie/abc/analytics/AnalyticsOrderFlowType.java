/*
 * Order flows through the app, plus Undefined, each carrying its text in rawValue.
 */
package nz.co.garlerex.android.movie.abc.analytics;

enum AnalyticsOrderFlowType {
	FilmFirst("Film First Flow"),
	CinemaFirst("Cinema First Flow"),
	FoodAndDrink("Food and Drink Flow"),
	Purchases("Purchases Flow"),
	Undefined("Undefined");

	public final String rawValue;

	AnalyticsOrderFlowType(String rawValue) {
		this.rawValue = rawValue;
	}
}
