/*
 * Caches the attribute list and finds one attribute by its short name. getData throws
 * NoDataAvailableException when nothing has been set. Lombok's SneakyThrows lets it throw that
 * checked exception without declaring it.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.List;

import lombok.SneakyThrows;
import nz.co.garlerex.android.movie.abc.models.Attribute;

public class AttributeData implements VistaData<List<Attribute>> {
    private List<Attribute> mData;

    @Override
    @SneakyThrows
    public List<Attribute> getData() {
        if (mData == null) {
            throw new NoDataAvailableException();
        }

        return mData;
    }


    @Override
    public void setData(List<Attribute> data) {
        mData = data;
    }

    @Override
    public boolean hasData() {
        return mData != null;
    }

    /**
     * Searches in list order and returns the first attribute whose short name equals the argument,
     * or null when none matches.
     */
    public Attribute getAttributeForShortName(String shortName) throws NoDataAvailableException {
        List<Attribute> data = getData();
        for (Attribute attribute : data) {
            if (shortName.equals(attribute.getShortName())) {
                return attribute;
            }
        }
        return null;
    }

}
