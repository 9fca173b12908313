/*
 * Finds the concessions that match the current search text and builds their display models.
 * getConcessionSearchResultsPromise reads the search text and requests the concession tabs for the
 * selected cinema. It flattens those tabs into tab items and keeps each product whose searchable
 * places contain the text, ignoring case, pairing it with its tab title. The outcome flows through
 * a deferred that is either resolved with the list or rejected with a VolleyError. The two build
 * methods turn a chosen item, or a header text, into the models that the row and header views
 * bind.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import android.content.res.Resources;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.TabItem;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.ConcessionCategory;
import com.google.inject.Inject;
import unnamed.Product;

public class ConcessionSearchService
    implements IConcessionSearchService
{
    private final IOrderStateReader orderState;
    private final ISearchManager searchManager;
    final IConcessionsService concessionsService;
    private final SelectedConcessions selectedConcessions;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final ICdnUrlFactory cdnUrlFactory;
    private final IContextProvider contextProvider;
    private final StringResources stringResources;
    private final LoyaltyService loyaltyService;
    private final AppSettings appSettings;

    @Inject
    public ConcessionSearchService(final IOrderStateReader orderState, final ISearchManager searchManager,
                                   final IConcessionsService concessionsService,
                                   final SelectedConcessions selectedConcessions,
                                   final CurrencyDisplayFormatting currencyDisplayFormatting,
                                   final ICdnUrlFactory cdnUrlFactory, final IContextProvider contextProvider,
                                   final StringResources stringResources, final LoyaltyService loyaltyService,
                                   final AppSettings appSettings)
    {

        this.orderState = orderState;
        this.searchManager = searchManager;
        this.concessionsService = concessionsService;
        this.selectedConcessions = selectedConcessions;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.cdnUrlFactory = cdnUrlFactory;
        this.contextProvider = contextProvider;
        this.stringResources = stringResources;
        this.loyaltyService = loyaltyService;
        this.appSettings = appSettings;
    }

    @Override
    public Promise<List<ConcessionSearchResult>, VolleyError, TaskSuccessState> getConcessionSearchResultsPromise()
    {

        // The success path resolves this deferred; a failure of the tab request rejects it, so
        // callers waiting on fail or always hear of it.
        final Deferred<List<ConcessionSearchResult>, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();

        // Read once before the request, so filtering uses the text as it was at call time, not
        // when the tabs arrive.
        final String searchText = searchManager.getSearchText();
        concessionsService.getConcessionTabsForCinema(orderState.getSelectedCinemaId(), true)
                .done(new DoneCallback<List<ConcessionCategory>>()
                {
                    @Override
                    public void onDone(List<ConcessionCategory> concessionTabs)
                    {

                        List<TabItem> tabItems = new ArrayList<>();
                        // buildTabItems fills the supplied list in place from the tab categories.
                        concessionsService.buildTabItems(tabItems, concessionTabs);

                        List<ConcessionSearchResult> searchResults = new ArrayList<>();
                        for (TabItem item : tabItems)
                        {
                            for (ConcessionItemWithQuantity concessionItemWithQuantity : item.items)
                            {
                                Product concession = concessionItemWithQuantity.concessionItem;
                                if (shouldIncludeItem(searchText, concession.getSearchablePlaces()))
                                {
                                    // A product listed under several tabs yields one result per
                                    // tab, each carrying that tab's title.
                                    searchResults.add(new ConcessionSearchResult(item.title, concessionItemWithQuantity));
                                }
                            }
                        }

                        // When nothing matches, the promise still resolves, with an empty list.
                        deferred.resolve(searchResults);
                    }
                })
                .fail(new FailCallback<String>()
                {
                    @Override
                    public void onFail(String error)
                    {

                        // Wraps the string error in a VolleyError so that the failure type matches
                        // the promise declared by the interface.
                        deferred.reject(new VolleyError(error));
                    }
                });

        // Callers attach their callbacks to this promise, and the tab request's callbacks complete
        // it.
        return deferred.promise();
    }

    @Override
    public ConcessionSearchResultModel buildConcessionSearchResultModel(ConcessionItemWithQuantity itemWithQuantity)
    {

        Product item = itemWithQuantity.concessionItem;
        // The badge count of this product among the selected concessions; for example, 2 gives
        // quantity "2" and it is shown, while 0 gives "0" and it is hidden.
        final int concessionQty = selectedConcessions.getBadgeCount(item);

        Resources resources = contextProvider.getApplicationContext().getResources();
        // Builds an image URL sized to the transformation dimensions, which the int casts truncate
        // to whole pixels.
        final String transformedUrl = cdnUrlFactory
                .createUrlForConcessionImage(item)
                .setSize(
                        (int) resources.getDimension(R.dimen.image_transformation_width),
                        (int) resources.getDimension(R.dimen.image_transformation_height))
                .toString();

        return new ConcessionSearchResultModel(
                String.valueOf(concessionQty),
                concessionQty > 0,
                transformedUrl,
                item,
                stringResources,
                appSettings,
                loyaltyService,
                currencyDisplayFormatting, orderState);
    }

    @Override
    public ConcessionSearchResultHeaderModel buildConcessionSearchResultHeaderModel(String headerText)
    {

        return new ConcessionSearchResultHeaderModel(headerText);
    }

    /**
     * Case-insensitive substring match: the text "cola" matches the place "Coca-Cola". Empty
     * search text matches any item with at least one place, while an empty place list never
     * matches.
     */
    boolean shouldIncludeItem(String searchText, List<String> searchablePlaces)
    {

        for (String searchablePlace : searchablePlaces)
        {
            if (searchablePlace.toLowerCase().contains(searchText.toLowerCase()))
            {
                return true;
            }
        }

        return false;
    }
}
