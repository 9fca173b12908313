package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;

public class MemberBalanceUtils {

    /**
     * The first balance flagged default wins. Otherwise a single balance is used alone, and null
     * is returned when there are several or none.
     */
    public static ConfirmOrderResponse.MemberBalance getDefaultMemberBalance(ConfirmOrderResponse.MemberBalance[] memberBalances) {
        ConfirmOrderResponse.MemberBalance result = null;
        if (memberBalances != null) {
            for (ConfirmOrderResponse.MemberBalance memberBalance : memberBalances) {
                if (memberBalance.isDefault()) {
                    result = memberBalance;
                    break;
                }
            }
            if (result == null && memberBalances.length == 1) {
                result = memberBalances[0];
            }
        }
        return result;
    }
}
