/*
 * Reads the member's default balance through the loyalty service each time it is needed, so the
 * shown points, the limit in cents and the points spent all follow the current balance. It is
 * single use and pays the smaller of the amount due and the balance in cents. The points spent are
 * then worked back from that cent amount at the same rate.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse.MemberBalance;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.feature.payments.models.LoyaltyPointsPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils;

import com.google.inject.Inject;
import unnamed.MemberProfile;

/**
 * Pays with the logged-in member's default points balance. The redemption rate is the number of
 * points one unit of currency costs, so 1000 points at a rate of 100 pay 10.00.
 */
public class PointsPaymentComponent extends PaymentComponent {

    @Inject
    private LoyaltyService mLoyaltyService;

    private RadioButton mRadioButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_card_tender_type, container, false);

        mRadioButton = (RadioButton) view.findViewById(R.id.radio_button);
        mRadioButton.setText(R.string.loyalty_point_payment_heading);
        // Checked before the listener is set, so restoring the selection does not notify the
        // selected listener again.
        mRadioButton.setChecked(isRadioButtonSelected());
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    notifyOnSelectedListener();
                }
            }
        });

        TextView balanceTextView = (TextView) view.findViewById(R.id.balance_title);
        MemberBalance balance = getDefaultBalance();
        // With no member or no default balance, the label shows 0 points.
        double points = balance != null ? balance.getPointsRemaining() : 0;
        // Groups thousands and keeps at most two decimals in the default locale's symbols, so
        // 12345.5 shows as 12,345.5 and 1000 as 1,000.
        balanceTextView.setText(getString(R.string.loyalty_point_payment_balance, new DecimalFormat("#,##0.##").format(points)));

        return view;
    }

    @Override
    public void select() {
        super.select();
        // When buttonManager is null, only the base class's selection runs.
        if (buttonManager != null) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public boolean isSingleUse() {
        return true;
    }

    @Override
    public boolean supportsPayment(PartialPayment partialPayment) {
        return partialPayment instanceof LoyaltyPointsPartialPayment;
    }

    /**
     * The points balance converted to cents, truncating part cents; null (no limit known), as the
     * loyalty card's, while the component is not yet created and injected.
     */
    @Override
    public Integer getAvailableBalanceInCents() {
        // A null service means injection has not yet happened.
        if (mLoyaltyService == null) {
            return null;
        }
        MemberBalance balance = getDefaultBalance();
        // No balance, or a missing or non-positive rate, gives 0 so the division below never runs
        // with a zero rate.
        if (balance == null || balance.getRedemptionRate() == null || balance.getRedemptionRate() <= 0) {
            return 0;
        }
        // 1050 points at rate 100 give 10.5 * 100 = 1050 cents, while 1 point at rate 3 gives
        // 33.33 and is cast down to 33.
        return (int) (balance.getPointsRemaining() / balance.getRedemptionRate() * 100);
    }

    @Override
    public PartialPayment getPaymentInfo(int amountToPayInCents) {
        // Needs a logged-in member, whose fields are read without a check, and an injected
        // service, since getAvailableBalanceInCents is unboxed for Math.min.
        MemberProfile member = mLoyaltyService.getLoyaltyMember();
        MemberBalance balance = getDefaultBalance();

        // With 2500 cents due and 1050 available, 1050 is paid.
        int amountInCents = Math.min(amountToPayInCents, getAvailableBalanceInCents());

        LoyaltyPointsPartialPayment partialPayment = new LoyaltyPointsPartialPayment();
        partialPayment.setTitle(getString(R.string.loyalty_point_payment_heading));
        partialPayment.setAmountInCents(amountInCents);
        partialPayment.LoyaltyCardNumber = member.CardNumber;
        partialPayment.MemberId = member.MemberId;
        if (balance != null && balance.getRedemptionRate() != null) {
            // Works back to points: 1050 cents at rate 100 is 10.5 * 100 = 1050 points. With no
            // rate, the points amount is left unset.
            partialPayment.setLoyaltyPointsAmount(amountInCents / 100f * balance.getRedemptionRate());
        }

        return partialPayment;
    }

    private MemberBalance getDefaultBalance() {
        MemberProfile member = mLoyaltyService.getLoyaltyMember();
        // Null when no member is logged in; otherwise it is the default balance MemberBalanceUtils
        // picks from the member's list, and callers treat null as no balance.
        return member != null ? MemberBalanceUtils.getDefaultMemberBalance(member.BalanceList) : null;
    }
}
