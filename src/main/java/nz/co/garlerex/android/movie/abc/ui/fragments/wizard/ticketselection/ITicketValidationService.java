/*
 * Contract for deciding whether numberOfTickets more tickets of a type may join the current
 * selection.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;

public interface ITicketValidationService {
    boolean isTicketSelectionValid(SelectedTickets selectedTickets, SessionTicketType ticketType, int numberOfTickets);
}
