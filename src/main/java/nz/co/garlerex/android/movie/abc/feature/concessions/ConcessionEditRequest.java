/*
 * Serializable request carried in an Intent extra. It names the concession item to show and, when
 * editing, the existing selection to preload. Add mode is marked only by a null selectionId. The
 * static factories are the public way to build one, and showSnackbar is true unless the
 * three-argument editing factory sets it otherwise.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import java.io.Serializable;
import java.util.UUID;

/**
 * This class represents a concession to either be require for editing(shows concessions with items pre-selected), or
 * new item to be added.
 */
public class ConcessionEditRequest implements Serializable {

    public static ConcessionEditRequest createForAdding(String itemId){
        return new ConcessionEditRequest(itemId);
    }

    public static ConcessionEditRequest createForEditing(String itemId, UUID selectionId){
        return new ConcessionEditRequest(itemId, selectionId);
    }

    public static ConcessionEditRequest createForEditing(String itemId, UUID selectionId, boolean showSnackbar){
        return new ConcessionEditRequest(itemId, selectionId, showSnackbar);
    }

    private final String itemId;
    /**
     * Null means add mode. isAddMode looks only at this field, so passing a null UUID to
     * createForEditing also gives add mode.
     */
    private final UUID selectionId;
    /**
     * True for adding and for the two-argument editing factory; only the three-argument editing
     * factory can make it false.
     */
    private final boolean showSnackbar;

    protected ConcessionEditRequest(String itemId){
        this.itemId = itemId;
        this.selectionId = null;
        this.showSnackbar = true;
    }

    protected ConcessionEditRequest(String itemId, UUID selectionId){
        this.itemId = itemId;
        this.selectionId = selectionId;
        this.showSnackbar = true;
    }

    protected ConcessionEditRequest(String itemId, UUID selectionId, boolean showSnackbar){
        this.itemId = itemId;
        this.selectionId = selectionId;
        this.showSnackbar = showSnackbar;
    }

    public String getItemId() {
        return itemId;
    }

    public UUID getSelectionId() {
        return selectionId;
    }

    public boolean isAddMode(){
        return selectionId == null;
    }

    public boolean isShowSnackbar() {
        return showSnackbar;
    }
}
