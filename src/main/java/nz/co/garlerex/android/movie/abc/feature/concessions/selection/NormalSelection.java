/*
 * Holds an order line for a SIMPLE product as just a unit count and a recognition count, with no
 * sub-choices. Merging moves both counts from another selection into this one, and saveState and
 * restoreState carry both through a Bundle.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import unnamed.ConcessionItemType;
import unnamed.Product;

public class NormalSelection extends SelectionBase implements Cloneable {

    private static final String QUANTITY = "quantity";
    private static final String RECOGNITION_QUANTITY = "recognition_quantity";

    private int quantity;
    private int recognitionQuantity;

    public NormalSelection(Product product) {
        super(product);
        // Any other product type is rejected with IllegalArgumentException.
        if (product.getType() != ConcessionItemType.SIMPLE) {
            throw new IllegalArgumentException("Expected SIMPLE concession item");
        }
    }

    public NormalSelection(Product product, int quantity) {
        this(product);
        this.quantity = quantity;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        // Keeps recognitionQuantity no higher than quantity: with recognition 3, lowering quantity
        // to 2 lowers it to 2 as well.
        recognitionQuantity = Math.min(recognitionQuantity, quantity);
    }

    @Override
    public void setRecognitionQuantity(int recognitionQuantity) {
        this.recognitionQuantity = recognitionQuantity;
    }

    @Override
    public int getRecognitionQuantity() {
        return recognitionQuantity;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt(QUANTITY, quantity);
        outState.putInt(RECOGNITION_QUANTITY, recognitionQuantity);
    }

    @Override
    public void restoreState(Bundle outState) {
        super.restoreState(outState);
        quantity = outState.getInt(QUANTITY);
        recognitionQuantity = outState.getInt(RECOGNITION_QUANTITY);
    }

    @Override
    public List<DisplaySelection> getDisplaySelection() {
        // Wraps a clone so the displayed entry does not follow later edits.
        return Arrays.asList(new DisplaySelection(clone()));
    }

    @Override
    public boolean tryMergeFrom(Selection other) {
        // The base class decides whether the two can merge; with no sub-choices, nothing else
        // needs comparing.
        if (!super.tryMergeFrom(other)) {
            return false;
        }
        // Merge quantity
        quantity += other.getQuantity();
        // Read before the zeroing below, so the other selection's units move here instead of being
        // counted twice.
        recognitionQuantity += other.getRecognitionQuantity();
        other.setQuantity(0);
        other.setRecognitionQuantity(0);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        NormalSelection that = (NormalSelection) o;

        // Beyond the base class, only quantity decides equality, matching the single field
        // hashCode mixes in.
        return quantity == that.quantity;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + quantity;
        return result;
    }
}
