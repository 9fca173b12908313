/*
 * Shows the experience filter as a ListView: a non-selectable title header, then one checkable row
 * per attribute, starting with the all-experiences option. onCreate injects the presenter, CDN URL
 * factory and Picasso. onCreateView then binds this fragment as the presenter's view, asks for the
 * scheduled attributes and fills the adapter when that promise resolves. A row tap toggles its
 * checkbox and forwards the attribute to the presenter, which calls back to uncheck specific rows
 * or set the all-experiences row. Each row keeps its adapter position as a view tag so those
 * callbacks can find rows among the visible children.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.experience;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Attribute;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import org.jdeferred.DoneCallback;

import com.google.inject.Inject;
import unnamed.StringUtils;

/**
 * experience filter list view fragment
 */
public class ExperienceFilterFragment extends Fragment implements AdapterView.OnItemClickListener, ExperienceFilterView {

    /**
     * Key for the view tag that holds a row's adapter position. Adapter positions do not count the
     * header, so position 0 is the all-experiences row.
     */
    private static final int POSITION = R.id.position;

    private ListView mListView;
    private ArrayAdapter<Attribute> mListViewAdapter;
    /**
     * At first this same list instance backs the adapter. After data arrives it refers to the
     * received list, which getAttributes hands to the presenter.
     */
    private List<Attribute> mAttributes = new ArrayList<>();

    @Inject ExperienceFilterPresenter mExperienceFilterPresenter;
    @Inject ICdnUrlFactory cdnUrlFactory;
    @Inject Picasso mPicasso;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mListView = (ListView) inflater.inflate(R.layout.filter_list, container, false);
        ButterKnife.bind(this, mListView);

        // Must come before getScheduledAttributes, because the presenter reads the all-experiences
        // label from the view while it builds the list.
        mExperienceFilterPresenter.setView(this);

        // header with the filter title
        View headerView = inflater.inflate(R.layout.filter_list_item_header, mListView, false);
        TextView textView = (TextView) headerView.findViewById(R.id.title);
        textView.setText(R.string.attribute_filters_title);
        // The header is added as not selectable, so it cannot be clicked and never gets a position
        // tag.
        mListView.addHeaderView(headerView, null, false);

        mListViewAdapter = initializeAdapter();
        mListView.setAdapter(mListViewAdapter);

        // The list is filled only in the done callback; the shown presenter resolves on every
        // path, with at least the all-experiences entry.
        mExperienceFilterPresenter.getScheduledAttributes().done(new DoneCallback<List<Attribute>>() {
            @Override
            public void onDone(List<Attribute> result) {
                updateAdapterWithNewData(result);
            }
        });

        mListView.setOnItemClickListener(this);

        return mListView;
    }

    public ArrayAdapter<Attribute> initializeAdapter() {
        return new ArrayAdapter<Attribute>(getActivity(),
                R.layout.filter_list_item_experience, R.id.name, mAttributes) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A fresh row is inflated on every call and tagged with its position for the check
                // and uncheck callbacks.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.filter_list_item_experience, parent, false);
                view.setTag(POSITION, position);

                TextView nameView = (TextView) view.findViewById(R.id.name);
                Attribute attr = getItem(position);
                nameView.setText(mExperienceFilterPresenter.getAttributeDisplayName(attr));

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.isSelected);
                // This forces the check to be handled by the list's item click listener
                checkBox.setClickable(false);
                // For the all-experiences row this call may clear a stale selection through the
                // presenter, which in turn unchecks the visible specific rows.
                checkBox.setChecked(mExperienceFilterPresenter.determineFilterOptionState(attr));

                ImageView experienceLogoImageView = (ImageView) view.findViewById(R.id.experience_logo_image);
                // The style's width and height are passed into the image URL, so the logo is
                // requested at the size of its view.
                LinearLayout.LayoutParams layoutParams = ViewUtils.getLinearLayoutParamsFromStyle(R.style.experience_filter_logo_image, getContext());

                // Load logo image from CDN
                String logoImageUrl = cdnUrlFactory
                        .createUrlForAttributeImage(attr.getShortName())
                        .setSize(layoutParams.width, layoutParams.height).toString();
                // When the URL is empty the logo view is hidden and takes no space, instead of
                // showing an empty slot.
                if (!StringUtils.isEmpty(logoImageUrl)) {
                    experienceLogoImageView.setVisibility(View.VISIBLE);
                    mPicasso.load(logoImageUrl).noFade().into(experienceLogoImageView, null);
                } else {
                    experienceLogoImageView.setVisibility(View.GONE);
                }

                return view;
            }

        };
    }

    /**
     * The adapter keeps the list it was built with, so new data is copied into it with clear and
     * addAll rather than swapped by reference.
     */
    final void updateAdapterWithNewData(List<Attribute> attributes) {
        mAttributes = attributes;
        mListViewAdapter.clear();
        mListViewAdapter.addAll(mAttributes);
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView in the fragment lifecycle, so the injected fields are
        // set by the time the view is built.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public void uncheckAllSpecificAttributes() {
        // start at 0 because the header may be scrolled off screen; the header has no position tag
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            Object positionTag = view.getTag(POSITION);
            // A positive tag marks a specific attribute row. Only visible children change here;
            // off-screen rows take their state from the presenter when they are drawn again.
            if (positionTag != null && (int) positionTag > 0) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.isSelected);
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Sets the option at position zero to the specific checked state provided.
     * <p/>
     * This is typically used to indicate that 'Show All' has been selected and all specific list items
     * should be unchecked/deselected.
     */
    @Override
    public void setCheckedAllAttributeTypesOption(Boolean isChecked) {
        // When the header is visible it is child 0, so the all-experiences row is child 0 or 1. If
        // that row has scrolled away, nothing changes.
        for (int i = 0; i <= 1; i++) {
            View view = mListView.getChildAt(i);
            if (view != null) {
                Object positionTag = view.getTag(POSITION);
                if (positionTag != null && (int) positionTag == 0) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.isSelected);
                    checkBox.setChecked(isChecked);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter wraps the header, so getItem takes the list position and allows for
        // the header offset.
        Attribute filterAttribute = (Attribute) parent.getAdapter().getItem(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.isSelected);
        // The checkbox flips locally first; the presenter then updates the stored selection and
        // the all-experiences row.
        checkBox.toggle();
        mExperienceFilterPresenter.toggleAttribute(filterAttribute);
    }

    @Override
    public List<Attribute> getAttributes() {
        return mAttributes;
    }

    @Override
    public String getAllExperiencesOptionName() {
        // This label serves as both the description and the short name of the synthetic
        // all-experiences entry.
        return getString(R.string.all_experiences_option_name);
    }
}
