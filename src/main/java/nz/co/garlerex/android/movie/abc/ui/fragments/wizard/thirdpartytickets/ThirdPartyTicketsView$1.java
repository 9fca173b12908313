package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.view.KeyEvent;
import android.view.View;

class ThirdPartyTicketsView$1 implements View.OnKeyListener {
    final ThirdPartyTicketsView ticketsView;

    ThirdPartyTicketsView$1(final ThirdPartyTicketsView ticketsView) {
        this.ticketsView = ticketsView;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // onKey fires for both key down and key up, so only key down calls submit; returning
        // false lets the text field still handle the key.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.ticketsView.binding.getViewModel().submit();
            this.ticketsView.hideKeyboard(v);
        }
        return false;
    }
}
