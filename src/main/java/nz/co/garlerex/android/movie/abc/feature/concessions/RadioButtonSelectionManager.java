/*
 * Deprecated contract for remembering which row position is selected in each named radio group, so
 * rows can show their state again when rebound. RadioSelectionTag pairs a row position with its
 * SingleSelectionRow holder.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SingleSelectionRow;

@Deprecated
public interface RadioButtonSelectionManager {
    Integer getSelectedItemPositionForGroup(String selectionGroup);
    void setSelectedItemPosition(String selectionGroup, Integer selection);
    boolean isItemSelected(String selectionGroup, int position);
    void clearMappings();

    class RadioSelectionTag {
        public int position;
        public SingleSelectionRow viewHolder;

        public RadioSelectionTag(final int position, final SingleSelectionRow viewHolder) {
            this.position = position;
            this.viewHolder = viewHolder;
        }
    }
}
