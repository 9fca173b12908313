/*
 * Header view that adds a secondary details line and a price line to ToolBarHeaderView. The two
 * TextViews are assigned by FlexibleSpaceHeaderView_ViewBinding. Binding must finish before either
 * bind method is called. Each bind method passes its string to TextViewUtils.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;

public class FlexibleSpaceHeaderView extends ToolBarHeaderView {

  //region Views

  @BindView(R.id.flexible_space_header_secondary_details_text_view)
  TextView mSecondaryDetailsTextView;

  /**
   * Left package-private, like mSecondaryDetailsTextView, so the binding class in this package can
   * assign it directly.
   */
  @BindView(R.id.flexible_space_header_price_text_view)
  TextView mPriceTextView;

  //endregion

  //region Construction

  public FlexibleSpaceHeaderView(Context context) {
    super(context);
  }

  public FlexibleSpaceHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlexibleSpaceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public FlexibleSpaceHeaderView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  //endregion

  public void bindToDetailsView(String detailsTextViewText) {
    // Uses the field assigned by the binding, so it must not run after unbind has set it back to
    // null.
    TextViewUtils.setTextAndVisibility(mSecondaryDetailsTextView, detailsTextViewText);
  }

  public void bindToPriceView(String priceTextViewText) {
    TextViewUtils.setTextAndVisibility(mPriceTextView, priceTextViewText);
  }
}
