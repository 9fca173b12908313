/*
 * Finds the toolbar and list of a SingleSelectionListActivity in the given view, stores them in
 * its fields, and nulls them on unbind. The one-argument form searches the window's decor view, so
 * the content view must already be set. findRequiredViewAsType throws when a view is missing or of
 * the wrong type.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class SingleSelectionListActivity_ViewBinding implements Unbinder {
  private SingleSelectionListActivity target;

  @UiThread
  public SingleSelectionListActivity_ViewBinding(SingleSelectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSelectionListActivity_ViewBinding(SingleSelectionListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSelectionListActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mListView = null;
  }
}
