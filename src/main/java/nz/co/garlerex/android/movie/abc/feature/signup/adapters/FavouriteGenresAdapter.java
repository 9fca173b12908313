/*
 * Supplies genre choices to an AdvancedSpinner and converts between the spinner's list of selected
 * items and a member's integer PreferredGenres. A map from each item's string ID to the item is
 * built at construction. setSelectedValues uses that map to turn stored integers back into items,
 * and applySelectionToMember goes the other way by parsing each selected item's ID.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.ui.views.AdvancedSpinner;

import unnamed.LoyaltyGenrePreference;
import unnamed.MemberProfile;

public class FavouriteGenresAdapter extends ArrayAdapter<LoyaltyGenrePreference> {

    private Map<String, LoyaltyGenrePreference> mIdToModelMap;

    public FavouriteGenresAdapter(Context context, int simpleSpinnerItem, List<LoyaltyGenrePreference> items) {
        super(context, simpleSpinnerItem, items);

        // If two items share an ID, the later put wins.
        mIdToModelMap = new HashMap<>(items.size());
        for (LoyaltyGenrePreference item : items) {
            mIdToModelMap.put(item.ID, item);
        }
    }

    public static FavouriteGenresAdapter newInstance(Context context, List<LoyaltyGenrePreference> items) {
        return new FavouriteGenresAdapter(context, android.R.layout.simple_spinner_item, items);
    }

    public static void applySelectionToMember(AdvancedSpinner favouriteGenresView, MemberProfile editableMember) {
        List<?> selectedItems = favouriteGenresView.getSelectedItems();
        // The member's array is replaced outright with one entry per selected item, in selection
        // order; an empty selection gives a zero-length array, and a non-numeric ID makes
        // Integer.parseInt throw.
        editableMember.PreferredGenres = new int[selectedItems.size()];

        for (int i = 0; i < selectedItems.size(); i++) {
            LoyaltyGenrePreference favouriteGenre = (LoyaltyGenrePreference) selectedItems.get(i);
            editableMember.PreferredGenres[i] = Integer.parseInt(favouriteGenre.ID);
        }
    }

    public static void setSelectedValues(AdvancedSpinner favouriteGenresView, MemberProfile loyaltyMember) {
        // A null member clears the spinner, while a member with null PreferredGenres leaves the
        // current selection unchanged.
        if (loyaltyMember == null) {
            favouriteGenresView.clearSelection();
        } else if (loyaltyMember.PreferredGenres != null) {
            FavouriteGenresAdapter actualAdapter = (FavouriteGenresAdapter) favouriteGenresView.getActualAdapter();

            List<LoyaltyGenrePreference> selectedGenres = new ArrayList<>(loyaltyMember.PreferredGenres.length);

            for (int i = 0; i < loyaltyMember.PreferredGenres.length; i++) {
                // IDs with no matching item are skipped: PreferredGenres {3, 7} with only "3" in
                // the adapter selects that one item.
                LoyaltyGenrePreference preference = actualAdapter.mIdToModelMap.get(String.valueOf(loyaltyMember.PreferredGenres[i]));

                if (preference != null) {
                    selectedGenres.add(preference);
                }
            }

            favouriteGenresView.setSelectedItems(selectedGenres);
        }
    }
}
