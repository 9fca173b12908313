/*
 * Represents one alternate item chosen inside a parent selection, and holds no counts of its own.
 * Every quantity read or write, normal or recognition, is passed to the parent keyed by this
 * item's concession id. Delivery seats are also read from the parent, so a child and its parent
 * always report the same seats.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.AlternateItem;
import unnamed.SeatItem;

public class ChildSelection extends SelectionBase implements Cloneable {

    private AlternateItem item;
    private final ParentSelection parentSelection;

    public ChildSelection(AlternateItem item, ParentSelection parentSelection) {
        super(item);
        this.item = item;
        this.parentSelection = parentSelection;
    }

    /**
     * Builds like the two-argument constructor, then sets id to the given value, replacing any id
     * assigned during construction.
     */
    public ChildSelection(AlternateItem item, ParentSelection parentSelection, UUID id) {
        this(item, parentSelection);
        this.id = id;
    }

    @Override
    public int getQuantity() {
        return parentSelection.getQuantity(getConcession().getId());
    }

    @Override
    public int getRecognitionQuantity() {
        return parentSelection.getRecognitionQuantity(getConcession().getId());
    }

    @Override
    public void setQuantity(int quantity) {
        parentSelection.setQuantity(getConcession().getId(), quantity);
    }

    @Override
    public void setRecognitionQuantity(int recognitionQuantity) {
        parentSelection.setRecognitionQuantity(getConcession().getId(), recognitionQuantity);
    }

    @Override
    public List<DisplaySelection> getDisplaySelection() {
        return Arrays.asList(new DisplaySelection(this.clone()));
    }

    @Override
    public Set<SeatItem> getDeliverySeats() {
        return parentSelection.getDeliverySeats();
    }
}
