/*
 * Builds display text for selected concessions. Each selection is turned into quantity plus
 * description through a format string, and the results are joined with commas. The Context
 * overloads only fetch the default format string from resources and then delegate to the String
 * overloads, which hold the logic.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.concessions.selection.DisplaySelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection;

import com.google.common.base.Joiner;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

/** Formats a selected packages and drives the concession string to be used with it's format
 * with the view
 */
public class ConcessionPackageStringFormatter {

    public String formatSelectedConcessions(
            final SelectedConcessions selectedConcessions,
            final Context context) {
        return formatSelectedConcessions(selectedConcessions, getConcessionDescriptionFormatString(context));
    }

    public String formatSelectedConcessions(
            SelectedConcessions selectedConcessions,
            final String concessionRawDisplayString) {
        // A null selection set yields an empty string instead of an exception.
        if (selectedConcessions == null) {
            return "";
        }

        final List<DisplaySelection> selectionsForDisplay = new ArrayList<>(selectedConcessions.getSelectionsForDisplay());

        // Lists.transform returns a lazy view, so apply runs for each element only when the joiner
        // iterates the list.
        List<String> selections = Lists.transform(selectionsForDisplay, new Function<DisplaySelection, String>() {
            @Override
            public String apply(DisplaySelection selection) {
                return formatConcession(selection.display.getConcession().getDescription(),
                        selection.display.getQuantity(),
                        concessionRawDisplayString);
            }
        });

        // Example: two selections formatted as "2 x Popcorn" and "1 x Cola" join to "2 x Popcorn,
        // 1 x Cola".
        return joinWithCommas(selections);
    }

    public String formatConcession(String description, int quantity, String rawString) {
        // A null description becomes empty, so the output never contains the word null.
        description = description == null ? "" : description;
        // The quantity is passed before the description, so the format must take an integer and
        // then a string. For example, "%d x %s" with 2 and "Popcorn" gives "2 x Popcorn".
        return String.format(rawString, quantity, description);
    }

    private String joinWithCommas(List<String> strings) {
        return Joiner.on(", ").join(strings);
    }

    private String getConcessionDescriptionFormatString(final Context context) {
        return context.getString(2131689687);
    }

    public String formatConcessionPackage(PackageSelection packageSelection, final Context context) {
        return formatConcessionPackage(packageSelection, getConcessionDescriptionFormatString(context));
    }

    public String formatConcessionPackage(PackageSelection packageSelection, String rawFormat) {
        // A package with zero quantity contributes nothing, so callers get an empty string instead
        // of a summary.
        if (packageSelection.getQuantity() == 0) {
            return "";
        }

        return packageSelection.getSummary(rawFormat, ", ");
    }
}
