package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import com.android.volley.VolleyError;

import org.jdeferred.FailCallback;

class ThirdPartyTicketsViewModel$1 implements FailCallback<VolleyError> {

    final ThirdPartyTicketsViewModel this$0;

    ThirdPartyTicketsViewModel$1(ThirdPartyTicketsViewModel viewModel) {
        this.this$0 = viewModel;
    }

    /**
     * On a network failure the form is hidden and the card marked invalid, while the button and
     * touch are restored so the user can retry.
     */
    @Override
    public void onFail(final VolleyError error) {
        this.this$0.errorPresenter.showError(2131689909);
        this.this$0.addedButtonEnabled.set(Boolean.valueOf(true));
        this.this$0.entryFormVisible.set(Boolean.valueOf(false));
        this.this$0.loading.set(Boolean.valueOf(false));
        this.this$0.currentCard.hasBeenValidated.set(Boolean.valueOf(false));
        this.this$0.windowTouchEnableService.setWindowTouchEnabled(true);
    }
}
