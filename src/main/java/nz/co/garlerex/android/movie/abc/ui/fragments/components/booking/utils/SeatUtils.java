/*
 * Turns a list of booked seats into short text lines per row, such as "5-7, 9". Seats are grouped
 * by the Seat model, and multi-seat groups are moved ahead of single seats. Each row's groups are
 * then packed into lines by weight, and each line is formatted with a separator the caller gives.
 * Rows keep the order in which they first appear, because LinkedHashMap is used throughout.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.models.Seat;

public final class SeatUtils {

	public static final String SEAT_CONSECUTIVE_SEPARATOR = "-";

	/**
	 * This is a stable split: groups of two or more seats come first in their relative order, then
	 * the single-seat groups in their original order.
	 */
	private static List<Seat.Group> moveConsecutiveGroupsForward(List<Seat.Group> seatGroups1) {
		List<Seat.Group> movedForwardSeatGroups = new ArrayList<>();
		List<Seat.Group> consecutiveSeatGroups = new ArrayList<>();
		for (Seat.Group seatGroup : seatGroups1) {
			if (seatGroup.size()>1)
				movedForwardSeatGroups.add(seatGroup);
			else
				consecutiveSeatGroups.add(seatGroup);
		}
		movedForwardSeatGroups.addAll(consecutiveSeatGroups);
		return movedForwardSeatGroups;
	}

	/**
	 * Only the last line of a row is tried; if the group doesn't fit, a new line starts, and
	 * earlier lines are never revisited. Weight caps at 2, so a row with groups of 3, 1, 1 and 1
	 * seats gives one line holding the 3-seat group (weight 2) and a second line holding the three
	 * singles (weight 3).
	 */
	private static Map<String, List<RowLine>> splitGroupsOnRows(List<Seat.Group> seatGroups) {
		Map<String, List<RowLine>> rowLines = new LinkedHashMap<>();

		for (int i=0; i<seatGroups.size(); i++) {
			Seat.Group group = seatGroups.get(i);

			List<RowLine> lines = rowLines.get(group.rowLabel);
			if (lines == null) {
				lines = new ArrayList<>();
				rowLines.put(group.rowLabel, lines);
			}

			if (lines.isEmpty()) {
				addNewLine(group, lines);
			} else {
				boolean added = false;

				int weight = Math.min(group.size(), 2);
				int index = lines.size() - 1;
				RowLine rowLine = lines.get(index);
				// the first line holds a weight of up to 2, later lines up to 3
				if (rowLine.totalWeight + weight <= (index == 0 ? 2 : 3)) {
					rowLine.add(group);
					added = true;
				}

				if (!added) {
					addNewLine(group, lines);
				}
			}
		}

		return rowLines;
	}

	private static void addNewLine(Seat.Group group, List<RowLine> lines) {
		RowLine rL = new RowLine();
		rL.add(group);
		lines.add(rL);
	}

	/**
	 * A single-seat group prints its from number, and a larger one prints from-to. For example,
	 * groups 5 to 7 and 9 with separator ", " give "5-7, 9".
	 */
	public static String formatRowLine(RowLine rowLine, String rowSeparator) {
		StringBuilder rowLineBuilder = new StringBuilder();
		for (Seat.Group group : rowLine.seatGroups) {
			if (rowLineBuilder.length() > 0) {
				rowLineBuilder.append(rowSeparator);
			}

			String from = group.fromNumber;
			String to = group.toNumber;
			rowLineBuilder.append(group.size() == 1 ? from :
				String.format(Locale.getDefault(), "%s%s%s", from, SEAT_CONSECUTIVE_SEPARATOR, to));
		}
		return rowLineBuilder.toString();
	}

	/**
	 * Keys are the row labels from prepareRowLineMap, each mapped to its formatted lines in
	 * packing order.
	 */
	public static Map<String, List<String>> prepareMap(List<Seat> seats, String rowSeparator) {
		Map<String, List<RowLine>> rowLineMap = prepareRowLineMap(seats);

		Map<String, List<String>> linesMap = new LinkedHashMap<>();
		for (String seatNumber : rowLineMap.keySet()) {
			List<String> lines = linesMap.get(seatNumber);
			if (lines == null) {
				lines = new ArrayList<>();
				linesMap.put(seatNumber, lines);
			}

			List<RowLine> rowLines = rowLineMap.get(seatNumber);
			int sizeLines = rowLines.size();
			for (int i = 0; i < sizeLines; i++) {
				lines.add(formatRowLine(rowLines.get(i), rowSeparator));
			}
		}

		return linesMap;
	}

	public static List<String> convertRowLineToMap(List<RowLine> rowLineList, String rowSeparator) {
		List<String> linesMap = new ArrayList<>();

		int sizeLines = rowLineList.size();
		for (int i = 0; i < sizeLines; i++) {
			linesMap.add(formatRowLine(rowLineList.get(i), rowSeparator));
		}

		return linesMap;
	}

	public static Map<String, List<RowLine>> prepareRowLineMap(List<Seat> seats) {
		List<Seat.Group> seatGroups = Seat.groupSeats(seats);
		List<Seat.Group> seatsMovedForward = moveConsecutiveGroupsForward(seatGroups);
		return splitGroupsOnRows(seatsMovedForward);
	}

	public static class RowLine {

		/**
		 * totalWeight counts each group as at most 2 and drives line packing, while seatNumber
		 * counts the actual seats.
		 */
		int totalWeight = 0;
		int seatNumber = 0;
		List<Seat.Group> seatGroups = new ArrayList<>();


		public int getSeatNumber() {
			return seatNumber;
		}


		final void add(Seat.Group group) {
			seatGroups.add(group);
			totalWeight += Math.min(group.size(), 2);
			seatNumber += group.size();
		}
	}
}
