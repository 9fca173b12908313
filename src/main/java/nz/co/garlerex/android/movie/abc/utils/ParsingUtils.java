/*
 * Checks whether a string parses as an int, logging the value and returning false when
 * Integer.parseInt throws.
 */
package nz.co.garlerex.android.movie.abc.utils;

import unnamed.Logger2;

public class ParsingUtils {
	public static boolean canParseStringToInt(String number) {
		boolean parsed = true;
		try {
			Integer.parseInt(number);
		} catch (NumberFormatException e) {
			Logger2.log("Value of String '" + number + "' cannot be parsed to an int.");
			parsed = false;
		}
		return parsed;
	}
}
