/*
 * Produces a two-line detail: the cinema name from the base class, then the currently selected
 * date from the order state in medium format. With no cinema, only the date line remains.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.DateFormatter;
import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.StringUtils;

public class DateDetailProvider extends CinemaDetailProvider {

    private final OrderState orderState;
    private final IContextProvider contextProvider;

    @Inject
    public DateDetailProvider(OrderState orderState, DataProvider dataProvider, IContextProvider contextProvider) {
        super(orderState, dataProvider);

        this.orderState = orderState;
        this.contextProvider = contextProvider;
    }

    @Override
    public String getFilmDetail(Film pItem) {
        String result = super.getFilmDetail(pItem);

        // A line break follows only a non-empty cinema name, so an unset cinema does not leave a
        // leading blank line.
        if (StringUtils.isNullOrEmpty(result)) {
            result = "";
        } else {
            result = result + "\n";
        }

        // The selected date is read again on every call, so the text follows later changes to the
        // order state.
        DateTime dateTimeValue = orderState.getCurrentlySelectedDate().getValue();

        result += DateFormatter.formatMediumDate(contextProvider.getApplicationContext(), dateTimeValue);

        return result;
    }


}
