/*
 * Builds plain-text notices that list concessions limited to delivery or to pickup. Each notice is
 * a heading line, one line per item description, a blank line, then the closing sentence. For
 * items Popcorn and Cola, the pickup notice reads: heading, Popcorn, Cola, blank line, conclusion.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import java.util.ArrayList;

import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;

public class ConcessionDeliveryModeHelper {

	public static String createDeliveryOnlyItemsMessage(final ArrayList<Selection> items) {
		return createItemsMessage("These items are delivery only:", items, "Your other items can be picked up at the counter.");
	}

	public static String createPickupOnlyItemsMessage(final ArrayList<Selection> items) {
		return createItemsMessage("These items are pickup only:", items, "Your other items can be delivered to your seat.");
	}

	public static String createItemsMessage(final String introduction, final ArrayList<Selection> items, final String conclusion) {
		String message = introduction + "\n";

		// An empty list still gives the heading, a blank line and the conclusion.
		for (final Selection item : items) {
			message += item.getConcession().getDescription() + "\n";
		}

		message += "\n" + conclusion;

		return message;
	}

}
