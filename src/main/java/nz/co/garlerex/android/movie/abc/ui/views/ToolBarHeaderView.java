/*
 * Header view that shows a single title line. Once inflation finishes, ButterKnife fills
 * mTitleTextView from the child with id title, so bindToTitle can only reach a TextView after
 * onFinishInflate has run. It hands the title and that view to TextViewUtils.setTextAndVisibility.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;

/**
 * Linear layout that displays a title.
 */

public class ToolBarHeaderView extends LinearLayout {

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    public ToolBarHeaderView(final Context context) {
        super(context);
    }

    public ToolBarHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarHeaderView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToolBarHeaderView(final Context context, final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, after the children are inflated, is what lets the title lookup succeed.
        ButterKnife.bind(this);
    }

    public void bindToTitle(final String title) {
        TextViewUtils.setTextAndVisibility(mTitleTextView, title);
    }

}
