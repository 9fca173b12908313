/*
 * Keeps radio selections in a HashMap keyed by group name. Setting a group replaces its earlier
 * position, and clearMappings forgets every group.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RadioButtonSelectionManagerImpl implements RadioButtonSelectionManager {
    private Map<String, Integer> selectionMap = new HashMap<>();

    @Override
    public Integer getSelectedItemPositionForGroup(String selectionGroup) {
        return selectionMap.get(selectionGroup);
    }

    @Override
    public boolean isItemSelected(String selectionGroup, int position) {
        Integer selection = selectionMap.get(selectionGroup);

        // A group with no entry, or with a stored null, counts as having nothing selected.
        return selection != null
                ? position == selection
                : false;
    }

    @Override
    public void setSelectedItemPosition(String selectionGroup, Integer selection) {
        selectionMap.put(selectionGroup, selection);
    }

    @Override
    public void clearMappings() {
        selectionMap.clear();
    }
}
