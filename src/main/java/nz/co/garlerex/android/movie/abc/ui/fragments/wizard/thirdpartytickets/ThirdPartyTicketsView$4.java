package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.widget.Toast;

import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
class ThirdPartyTicketsView$4 implements ChangeEvent.Listener<String> {
    final ThirdPartyTicketsView ticketsView;

    ThirdPartyTicketsView$4(final ThirdPartyTicketsView ticketsView) {
        this.ticketsView = ticketsView;
    }

    @Override
    public void onChanged(String previous, String newValue) {

        // newValue is shown as it is, whether it is empty or a repeat of the previous message.
        Toast.makeText(this.ticketsView.getContext(), newValue, Toast.LENGTH_SHORT).show();
    }
}
