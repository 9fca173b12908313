/*
 * Header row view for concession search results: every constructor inflates its data-binding
 * layout into this LinearLayout, and populateModel then passes a header model to that binding.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.ConcessionSearchResultHeaderViewBinding;

public class ConcessionSearchResultHeaderView
    extends LinearLayout
{

    /**
     * Assigned by initView during construction, so it is non-null once any constructor returns,
     * which populateModel relies on.
     */
    ConcessionSearchResultHeaderViewBinding binding;

    public ConcessionSearchResultHeaderView(Context context)
    {

        super(context);
        initView();
    }

    public ConcessionSearchResultHeaderView(Context context, AttributeSet attrs)
    {

        super(context, attrs);
        initView();
    }

    public ConcessionSearchResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
    {

        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Callable only on API 21 and above, where the four-argument LinearLayout constructor exists.
     */
    @TargetApi(21)
    public ConcessionSearchResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {

        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void populateModel(final ConcessionSearchResultHeaderModel model)
    {

        this.binding.setModel(model);
    }

    private void initView()
    {

        // Passing this as parent with attachToRoot true adds the inflated layout as a child of
        // this view.
        this.binding = ConcessionSearchResultHeaderViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
