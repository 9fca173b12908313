package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.view.View;

class ThirdPartyTicketsView$2 implements View.OnClickListener {
    final ThirdPartyTicketsView ticketsView;

    ThirdPartyTicketsView$2(final ThirdPartyTicketsView ticketsView) {
        this.ticketsView = ticketsView;
    }

    @Override
    public void onClick(View v) {
        // Submits the member card entry, then hides the keyboard.
        this.ticketsView.binding.getViewModel().submit();
        this.ticketsView.hideKeyboard(v);
    }
}
