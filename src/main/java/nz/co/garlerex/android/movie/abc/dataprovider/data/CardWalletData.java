/*
 * Holds the wallet card list in memory. A null list means not loaded, so hasData is false and
 * getData throws NoDataAvailableException; an empty list counts as loaded.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.WalletCard;

public class CardWalletData implements VistaData<List<WalletCard>> {

    private List<WalletCard> mData = null;

    @Override
    public void setData(List<WalletCard> data) {
        mData = data;
    }

    @Override
    public List<WalletCard> getData() throws NoDataAvailableException {
        if(mData == null) {
            throw new NoDataAvailableException();
        }
        return mData;
    }

    @Override
    public boolean hasData() {
        return mData != null;
    }
}
