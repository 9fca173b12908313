/*
 * Links a ToolBarHeaderView's title field to its child with id title, and clears that link again.
 * The one-argument constructor searches the target itself. findRequiredViewAsType throws if the id
 * is missing or names a view of another type. unbind works only once.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class ToolBarHeaderView_ViewBinding implements Unbinder {
    private ToolBarHeaderView target;

    @UiThread
    public ToolBarHeaderView_ViewBinding(ToolBarHeaderView target) {
        this(target, target);
    }

    @UiThread
    public ToolBarHeaderView_ViewBinding(ToolBarHeaderView target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolBarHeaderView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
    }
}
