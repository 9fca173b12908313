/*
 * Plain holder of two counts for one concession item. Both start at zero, and the setters accept
 * any int with no check that recognitionQuantity stays within quantity.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import java.io.Serializable;

/**
 * The quantity chosen of one concession item, and how many of those are redeemed through a
 * loyalty recognition. Serializable, since the maps holding it are saved to a Bundle.
 */
public class QuantityHolder implements Serializable {

    /**
     * Fixed, so a Bundle saved earlier still reads back as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private int quantity;
    private int recognitionQuantity;

    public QuantityHolder() {
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRecognitionQuantity() {
        return recognitionQuantity;
    }

    public void setRecognitionQuantity(int recognitionQuantity) {
        this.recognitionQuantity = recognitionQuantity;
    }
}
