/*
 * Static helpers that classify modifier groups and package items for the selection widgets. They
 * also check a user's modifier or package selection against quantity limits. Both validators cast
 * the selection's concession to SaleItem, sum the chosen quantities per group or package item, and
 * stop at the first failure.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import java.util.Locale;

import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ModifierSelection;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.PackageSelection;

import unnamed.AlternateItem;
import unnamed.Modifier2;
import unnamed.ModifierGroup;
import unnamed.PackageItem;
import unnamed.SaleItem;

public class ConcessionUtils {
    public static boolean isSingleSelection(ModifierGroup modifierGroup) {
        // A group that allows exactly one modifier is treated as a single choice.
        return modifierGroup.MaximumQuantity == 1;
    }

    public static boolean isCheckBoxSelection(ModifierGroup modifierGroup) {
        if (modifierGroup.Description != null) {
            // Any description containing "remove", in any case, means checkbox rows. Lowercasing
            // with Locale.ENGLISH keeps the match independent of the device locale. A null
            // description gives false.
            return modifierGroup.Description.toLowerCase(Locale.ENGLISH).contains("remove");
        } else {
            return false;
        }
    }

    public static boolean isSingleSelection(PackageItem packageItem) {
        return packageItem.Quantity == 1;
    }

    public static boolean validateModifierSelection(final ModifierSelection modifierSelection) {
        SaleItem modifierItem = (SaleItem)modifierSelection.getConcession();
        boolean isValid = true;

        // A sale item with no modifier groups is valid. Groups whose modifier list is null are
        // skipped.
        if (modifierItem.ModifierGroups != null) {
            for (ModifierGroup group : modifierItem.ModifierGroups) {
                if (group.Modifiers != null) {
                    int numItems = 0;
                    for (Modifier2 item : group.Modifiers) {
                        numItems += modifierSelection.getQuantity(group.Id, item.Id);
                    }
                    // A limit of 0 means no bound on that side. Example: with min 1 and max 2,
                    // picks totalling 3 fail the max check, and picks totalling 0 fail the min
                    // check.
                    if (group.MinimumQuantity > 0 &&
                            numItems < group.MinimumQuantity) {
                        isValid = false;
                        break;
                    }
                    if (group.MaximumQuantity > 0 &&
                            numItems > group.MaximumQuantity) {
                        isValid = false;
                        break;
                    }
                }
            }
        }

        return isValid;
    }

    public static boolean validatePackageSelection(final PackageSelection packageSelection) {
        boolean isValid = true;

        SaleItem packageItem = (SaleItem) packageSelection.getConcession();
        // The child items must not be null, because the loop reads them directly.
        PackageItem[] packageItems = packageItem.PackageChildItems;
        for(PackageItem item : packageItems) {

            // Items with no alternates, or with a quantity of 0, need no choice and always pass.
            if (item.AlternateItems == null || item.AlternateItems.length == 0){
                continue;
            }

            if(item.Quantity == 0) {
                continue;
            }

            // Calculate all sub totals for all alternate items
            int subTotal = 0;
            for(AlternateItem altItem : item.AlternateItems) {
                subTotal += packageSelection.getQuantity(item.getId(), altItem.getId());
            }

            // Quantity for all alternate items must be equal to total quantity for this package item
            if(subTotal != item.Quantity) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }
}
