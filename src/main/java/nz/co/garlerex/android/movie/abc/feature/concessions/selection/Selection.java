/*
 * Describes a concession selection: its product and id, quantity split into regular and
 * recognition units, costs in cents and points, comment and delivery seats. It also covers saving
 * to and restoring from a Bundle, building SaleLineItem order models, merging with another
 * selection, cloning, and display and summary views. Selections are Comparable so that lists of
 * them can be sorted.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.os.Bundle;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.SaleLineItem;
import unnamed.Product;
import unnamed.SeatItem;

public interface Selection extends Comparable<Selection> {
    UUID getId();

    Product getConcession();

    int getQuantity();

    void setQuantity(int quantity);

    int getCostInCents();

    int getRetailCostInCents();

    int getPriceInCents();

    int getRetailPriceInCents();

    void setRecognitionQuantity(int recognitionQuantity);

    int getRecognitionQuantity();

    double getPointsCost();

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    List<SaleLineItem> getAddToOrderModels(int deliveryOption);

    boolean tryMergeFrom(Selection other);

    Selection clone();

    void setComment(String comment);

    String getComment();

    Set<SeatItem> getDeliverySeats();

    List<DisplaySelection> getDisplaySelection();

    String getSummary(String quantityFormat, String separator);
}
