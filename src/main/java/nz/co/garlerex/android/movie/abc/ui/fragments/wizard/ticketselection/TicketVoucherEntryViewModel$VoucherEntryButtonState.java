package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

/**
 * Button visibilities from before progress started, holding View visibility constants, so
 * hideProgress can restore them.
 */
public class TicketVoucherEntryViewModel$VoucherEntryButtonState {
    public int CameraButtonVisibility;
    public int AddButtonVisibility;

    public TicketVoucherEntryViewModel$VoucherEntryButtonState(int cameraButtonVisibility, int addButtonVisibility) {
        CameraButtonVisibility = cameraButtonVisibility;
        AddButtonVisibility = addButtonVisibility;
    }
}
