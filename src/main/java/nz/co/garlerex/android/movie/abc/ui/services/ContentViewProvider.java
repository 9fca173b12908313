/*
 * Finds the view that holds an activity's main content, either by asking the activity itself or by
 * a layout lookup. The lookup tries the topLevelContent id first and falls back to the platform
 * content root.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;

import com.google.inject.Inject;

public class ContentViewProvider implements IContentViewProvider {
    private final IContextProvider contextProvider;

    @Inject
    public ContentViewProvider(IContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public View getMainContentView() {
        return getMainContentView(contextProvider.getActivityContext());
    }

    @Override
    public View getMainContentView(Context activityContext) {
        // An activity that implements IContentViewProvider picks its own view, and the id lookup
        // is skipped.
        if (activityContext instanceof IContentViewProvider) {
            return ((IContentViewProvider) activityContext).getMainContentView();
        }

        // Any other context must be an Activity, or the cast throws ClassCastException.
        final Activity activity = (Activity) activityContext;
        View view = activity.findViewById(R.id.topLevelContent);
        // The result is null only when neither id is found.
        if (view == null) {
            view = activity.findViewById(android.R.id.content);
        }

        return view;
    }
}
