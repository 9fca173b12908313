/*
 * Static helpers that total ticket prices as currency text and summarise tickets as "count
 * description" entries. Totals add up calculateFinalPriceInCents over the list, treat a null list
 * as zero, and format the sum through CurrencyDisplayFormatting for the given cinema, optionally
 * adding fees. Lists merge tickets with the same description by adding their counts, sort the
 * descriptions alphabetically and join the entries with a separator. The Context overloads are
 * deprecated and repeat the StringResources ones.
 */
package nz.co.garlerex.android.movie.abc.formatting;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Ticket;

import unnamed.Checks;

public class TicketDisplayFormatting {

    public static String getTotalTicketPriceWithBookingOrServiceFee(List<Ticket> tickets, CurrencyDisplayFormatting currencyDisplayFormatting, String cinemaId, long additionalFees) {
        int totalAmount = 0;

        if (tickets != null) {
            for (Ticket ticket : tickets) {
                totalAmount += ticket.calculateFinalPriceInCents();
            }
        }

        // Fees are added in cents after the ticket sum. For example, tickets of 1200 and 1500 plus
        // 150 in fees format 2850.
        return currencyDisplayFormatting.formatCurrency(cinemaId, totalAmount + additionalFees);
    }

    /**
     * Same summation as above but with no fees. A null or empty list formats zero.
     */
    public static String getTotalTicketPrice(List<Ticket> tickets, CurrencyDisplayFormatting currencyDisplayFormatting, String cinemaId) {
        int totalAmount = 0;

        if (tickets != null) {
            for (Ticket ticket : tickets) {
                totalAmount += ticket.calculateFinalPriceInCents();
            }
        }

        return currencyDisplayFormatting.formatCurrency(cinemaId, totalAmount);
    }
    @Deprecated()
    public static String getTicketListForDisplay(Context context, List<Ticket> tickets) {
        return getTicketListForDisplay(context, tickets, context.getString(R.string.ticket_separator));
    }

    @Deprecated
    public static String getTicketListForDisplay(Context context, List<Ticket> tickets, String ticketSeparator) {
        Checks.checkNotNull(context);

        StringBuilder result = new StringBuilder();
        if (tickets != null) {
            // Counts are summed per description. For example, Adult×2, Child×1 and Adult×1 give
            // Adult 3 and Child 1.
            Map<String, Integer> descriptionCountMap = new HashMap<>();

            for (Ticket ticket : tickets) {
                if (descriptionCountMap.containsKey(ticket.description)) {
                    int currentCount = descriptionCountMap.get(ticket.description);
                    descriptionCountMap.put(ticket.description, currentCount + ticket.ticketCount);
                } else {
                    descriptionCountMap.put(ticket.description, ticket.ticketCount);
                }
            }

            List<String> descriptions = new ArrayList<>(descriptionCountMap.keySet());
            // Sorting gives a fixed alphabetical order, independent of HashMap iteration order.
            Collections.sort(descriptions);

            for (int i = 0; i < descriptions.size(); i++) {
                String description = descriptions.get(i);
                result.append(context.getString(R.string.ticket_list_count_format, descriptionCountMap.get(description), description));

                // The separator goes only between entries, never after the last one.
                if (i != descriptions.size() - 1) {
                    result.append(ticketSeparator);
                }
            }
        }

        return result.toString();
    }

    public static String getTicketListForDisplay(StringResources stringResources, List<Ticket> tickets) {
        return getTicketListForDisplay(stringResources, tickets, stringResources.getString(R.string.ticket_separator));
    }

    /**
     * Does the same merging, sorting and joining as the Context version, but resolves strings
     * through StringResources and does not null-check them.
     */
    public static String getTicketListForDisplay(StringResources stringResources, List<Ticket> tickets, String ticketSeparator) {
        StringBuilder result = new StringBuilder();
        if (tickets != null) {
            Map<String, Integer> descriptionCountMap = new HashMap<>();

            for (Ticket ticket : tickets) {
                if (descriptionCountMap.containsKey(ticket.description)) {
                    int currentCount = descriptionCountMap.get(ticket.description);
                    descriptionCountMap.put(ticket.description, currentCount + ticket.ticketCount);
                } else {
                    descriptionCountMap.put(ticket.description, ticket.ticketCount);
                }
            }

            List<String> descriptions = new ArrayList<>(descriptionCountMap.keySet());
            Collections.sort(descriptions);

            for (int i = 0; i < descriptions.size(); i++) {
                String description = descriptions.get(i);
                result.append(stringResources.getString(R.string.ticket_list_count_format, descriptionCountMap.get(description), description));

                if (i != descriptions.size() - 1) {
                    result.append(ticketSeparator);
                }
            }
        }

        return result.toString();
    }

}
