/*
 * Card wallet result that implements IResponse directly instead of extending Response; getResult
 * returns ResultCode, which is null until set.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardWalletDetails;
import unnamed.ErrorCode2;
import unnamed.KeyValuePair;

public class GetCardWalletResponse implements IResponse {
    public ArrayList<CardWalletDetails> Cards;
    public ErrorCode2 ResultCode = null;
    public List<KeyValuePair> TransientData;

    @Override
    public ErrorCode2 getResult(){
        return ResultCode;
    }
}
