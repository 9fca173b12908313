/*
 * Looks up the toolbar and list views of a MultiSelectionListActivity and assigns them to its
 * fields, then clears those fields on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView. A missing or mistyped view makes
 * findRequiredViewAsType throw.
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

public class MultiSelectionListActivity_ViewBinding implements Unbinder {
  private MultiSelectionListActivity target;

  @UiThread
  public MultiSelectionListActivity_ViewBinding(MultiSelectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiSelectionListActivity_ViewBinding(MultiSelectionListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectionListActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mListView = null;
  }
}
