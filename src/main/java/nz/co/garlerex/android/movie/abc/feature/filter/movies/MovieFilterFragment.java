/*
 * Shows the presenter's supported film sort orders as a single-choice list under a header row that
 * cannot be selected, and checks the row that matches the presenter's current order. The presenter
 * is member-injected in onCreate. In onCreateView the fragment then registers itself as the
 * presenter's view, so that MovieFilterPresenterImpl can call back into getStringResource for each
 * row's label. A tapped row hands its order back to the presenter, but only when it differs from
 * the current one.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.movies;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import com.google.inject.Inject;

public class MovieFilterFragment extends Fragment implements AdapterView.OnItemClickListener, MovieFilterView {

    @Inject
    MovieFilterPresenter mSortFilmsPresenter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because addHeaderView makes the ListView wrap its adapter in a
        // HeaderViewListAdapter. Positions there count the header, so getItem(position) maps a
        // click straight to its FilmSortOrder; for example, position 1 is the first supported
        // order.
        HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) parent.getAdapter();
        FilmSortOrder selectedItem = (FilmSortOrder) headerListAdapter.getItem(position);
        // Tapping the order that is already current is ignored, so setSortOrder, which saves the
        // order and posts a FilterReadyEvent, runs only on a real change.
        if (mSortFilmsPresenter.getSortOrder() != selectedItem) {
            mSortFilmsPresenter.setSortOrder(selectedItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflaterr, ViewGroup container, Bundle savedInstanceState) {
        // Must happen before the adapter draws rows, because getView asks the presenter for
        // display text, and MovieFilterPresenterImpl gets that text back through this view.
        mSortFilmsPresenter.setView(this);
        ListView result = (ListView) inflaterr.inflate(2131427497, container, false);

        View headerView = inflaterr.inflate(2131427498, result, false);
        ((TextView) headerView.findViewById(2131296678)).setText(2131689829);
        // Passing false makes the header unselectable, so it can never be clicked or checked as if
        // it were a sort order.
        result.addHeaderView(headerView, null, false);

        ArrayAdapter<FilmSortOrder> adapter = new ArrayAdapter<FilmSortOrder>(getActivity(),
                2131427612, 2131297003, mSortFilmsPresenter.getSupportedFilmSortTypes()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, and a new row is inflated only when none is
                // offered.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(2131427612, parent, false);
                }
                CheckedTextView checkBox = (CheckedTextView) convertView.findViewById(2131297003);
                FilmSortOrder item = getItem(position);
                checkBox.setText(mSortFilmsPresenter.determineDisplayTextForSortType(item));
                // In single-choice mode, setItemChecked(true) also clears any other checked row,
                // so only the current order stays marked.
                if (mSortFilmsPresenter.getSortOrder() == item) {
                    // the list has a header row, so item positions are shifted by one
                    ((ListView)parent).setItemChecked(position + 1, true);
                }
                return convertView;
            }
        };

        // Single choice keeps at most one row checked at a time.
        result.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        result.setAdapter(adapter);

        result.setOnItemClickListener(this);
        return result;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here fills mSortFilmsPresenter before onCreateView, which the fragment
        // lifecycle calls later.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public String getStringResource(@StringRes int resId) {
        return getString(resId);
    }
}
