/*
 * Row view for a single concession search result. The constructors inflate the data-binding layout
 * into this LinearLayout, and populateModel binds both the result model and the events object to
 * it. On Lollipop and later, initView also gives the count badge an elevation and a circle
 * background.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionSearchResultViewBinding;

public class ConcessionSearchResultView
    extends LinearLayout
{

    private ConcessionSearchResultViewBinding binding;

    public ConcessionSearchResultView(Context context)
    {

        super(context);
        initView();
    }

    public ConcessionSearchResultView(Context context, AttributeSet attrs)
    {

        super(context, attrs);
        initView();
    }

    public ConcessionSearchResultView(Context context, AttributeSet attrs, int defStyleAttr)
    {

        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Callable only on API 21 and above, where the four-argument LinearLayout constructor exists.
     */
    @TargetApi(21)
    public ConcessionSearchResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {

        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void populateModel(final ConcessionSearchResultModel model, final ConcessionSearchResultEvents events)
    {

        // The model and the events are set separately on the binding, so both have to be passed
        // for the layout to see each of them.
        this.binding.setModel(model);
        this.binding.setEvents(events);
    }

    private void initView()
    {

        // init binding
        this.binding = ConcessionSearchResultViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Elevate the counter badge on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // setElevation exists only from API 21, which is why the version check is needed; the
            // circle background is applied only in that same case.
            this.binding.textViewBadge.setElevation(
                    getContext().getResources().getDimension(R.dimen.counter_item_badge_shadow_elevation));
            this.binding.textViewBadge.setBackgroundResource(R.drawable.circle);
        }
    }
}
