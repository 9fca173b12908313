package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ThirdPartyTicketsView$3 implements Runnable {
    final ThirdPartyTicketsView ticketsView;

    ThirdPartyTicketsView$3(final ThirdPartyTicketsView ticketsView) {
        this.ticketsView = ticketsView;
    }

    @Override
    public void run() {
        // Focus has to be on the field before showSoftInput, otherwise the keyboard is not shown
        // for it.
        this.ticketsView.binding.thirdPartyEntryMemberCard.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.ticketsView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(this.ticketsView.binding.thirdPartyEntryMemberCard, InputMethodManager.SHOW_IMPLICIT);
    }
}
