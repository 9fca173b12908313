/*
 * Wires FilterActivity's annotated fields and click handlers to views found by id, and unbind
 * undoes the wiring. The constructor looks up each required view under the given root and casts it
 * to the field's type, reporting the field name on failure. It keeps both button views so unbind
 * can remove their listeners. Presses on the retry and update buttons call onReloadClicked and
 * onUpdateClicked through debouncing listeners.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

import nz.co.garlerex.android.movie.abc.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Kept only so unbind can detach the retry button's listener.
   */
  private View view2131296529;

  private View view2131296530;

  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the root, so all ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // Looked up as a plain View first, because the same view serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.retryButton, "field 'mRetryButton' and method 'onReloadClicked'");
    target.mRetryButton = Utils.castView(view, R.id.retryButton, "field 'mRetryButton'", Button.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Casts the clicked view to Button to match onReloadClicked's parameter type.
        target.onReloadClicked(Utils.castParam(clickedView, "doClick", 0, "onReloadClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.filterUpdateButton, "field 'mFilterUpdateButton' and method 'onUpdateClicked'");
    target.mFilterUpdateButton = Utils.castView(view, R.id.filterUpdateButton, "field 'mFilterUpdateButton'", Button.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mRetryButton = null;
    target.mFilterUpdateButton = null;

    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
