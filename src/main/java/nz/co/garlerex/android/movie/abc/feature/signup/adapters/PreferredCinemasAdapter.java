/*
 * Supplies cinemas to a Spinner and moves the single chosen cinema between the spinner and a
 * member's PreferredComplex and PreferredComplexList. applySelectionToMember writes both fields
 * from the selected item. setSelectedValue reads them back to position the spinner, matching on
 * the integer form of each cinema's string ID.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import unnamed.LoyaltyCinema;
import unnamed.MemberProfile;

public class PreferredCinemasAdapter extends ArrayAdapter<LoyaltyCinema> {

    public PreferredCinemasAdapter(Context context, int simpleSpinnerItem, List<LoyaltyCinema> items) {
        super(context, simpleSpinnerItem, items);
    }

    public static PreferredCinemasAdapter newInstance(Context context, List<LoyaltyCinema> items) {
        return new PreferredCinemasAdapter(context, android.R.layout.simple_spinner_item, items);
    }

    public static void applySelectionToMember(Spinner preferredCinemaView, MemberProfile editableMember) {
        LoyaltyCinema selectedCinema = (LoyaltyCinema) preferredCinemaView.getSelectedItem();

        // With a selection, the list holds just that one ID. Without one, PreferredComplex becomes
        // 0 and the list null, which MemberFieldConfigurator treats as no cinema.
        if (selectedCinema != null) {
            editableMember.PreferredComplex = Integer.parseInt(selectedCinema.ID);
            editableMember.PreferredComplexList = new int[]{editableMember.PreferredComplex};
        } else {
            editableMember.PreferredComplex = 0;
            editableMember.PreferredComplexList = null;
        }
    }

    public static void setSelectedValue(Spinner preferredCinemaView, MemberProfile memberProfile) {
        if (memberProfile != null) {
            int preferredCinemaId = memberProfile.PreferredComplex;

            // Falls back to the first list entry when PreferredComplex is 0: a PreferredComplex of
            // 0 with list {12, 5} searches for 12.
            if (preferredCinemaId == 0 && memberProfile.PreferredComplexList != null && memberProfile.PreferredComplexList.length > 0) {
                preferredCinemaId = memberProfile.PreferredComplexList[0];
            }

            // Only positive IDs are searched. The scan selects the first item whose parsed ID
            // matches, and with no match the spinner keeps its current position.
            if (preferredCinemaId > 0) {
                for (int i = 0; i < preferredCinemaView.getAdapter().getCount(); i++) {
                    LoyaltyCinema cinema = (LoyaltyCinema) preferredCinemaView.getAdapter().getItem(i);

                    if (cinema == null) {
                        continue;
                    }

                    if (preferredCinemaId == Integer.parseInt(cinema.ID)) {
                        preferredCinemaView.setSelection(i);
                        break;
                    }
                }
            }
        }
    }
}
