/*
 * Contract for concession search: an asynchronous result list that fails with a VolleyError, plus
 * builders for the row and header models that the search views bind.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.Promise;

public interface IConcessionSearchService
{

    Promise<List<ConcessionSearchResult>, VolleyError, TaskSuccessState> getConcessionSearchResultsPromise();

    ConcessionSearchResultModel buildConcessionSearchResultModel(ConcessionItemWithQuantity concessionItemWithQuantity);

    ConcessionSearchResultHeaderModel buildConcessionSearchResultHeaderModel(String subCategory);
}
