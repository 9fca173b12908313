/*
 * A payment option, shown as a radio button, that pays with an Android Pay token. Checking the
 * button notifies the selection listener, and select also asks the button manager to show the
 * Android Pay button. When a payment is built, the amount is wrapped with whatever token was last
 * passed to setAndroidPayToken.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.models.AndroidPayPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;

public class AndroidPayComponent extends PaymentComponent {

    private RadioButton mRadioButton;
    /**
     * Null until setAndroidPayToken is called; getPaymentInfo copies the current value, null
     * included.
     */
    private String androidPayToken;

    public void setAndroidPayToken(String androidPayToken) {
        this.androidPayToken = androidPayToken;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.payment_component_android_pay, container, false);
        mRadioButton = (RadioButton) layout.findViewById(R.id.radio_btn_select);
        // The starting checked state comes from the base class, so a rebuilt view keeps the
        // earlier selection.
        mRadioButton.setChecked(isRadioButtonSelected());
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to becoming checked; unchecking does not notify anyone.
                if (isChecked)
                    notifyOnSelectedListener();
            }
        });
        return layout;
    }

    @Override
    public void select() {
        super.select();
        // The button manager is optional, so without one the selection still happens but no pay
        // button is switched.
        if (buttonManager != null) {
            buttonManager.showAndroidPayButton();
        }
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public boolean supportsPayment(PartialPayment paymentInfo) {
        // Returns false for every partial payment, whatever its type.
        return false;
    }

    @Override
    public PartialPayment getPaymentInfo(int paymentAmountCents) {
        // Example: getPaymentInfo(2500) gives a payment for 2500 cents, titled "Android Pay" and
        // carrying the current token.
        AndroidPayPartialPayment partialPayment = new AndroidPayPartialPayment(paymentAmountCents);
        partialPayment.setTitle("Android Pay");
        partialPayment.PaymentToken = androidPayToken;
        return partialPayment;
    }

    @Override
    public boolean requireCustomerDetails() {
        return false;
    }
}
