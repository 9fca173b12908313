/*
 * Renders one group of sessions that share attributes. A row of attribute items sits above a grid
 * of session times, with an optional share button at the end of the grid. The parent row builds
 * this view, calls populateModel once, and supplies the session and share listeners. It also
 * chooses the grid span. Whether the share button appears depends on the injected UI flow
 * settings.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.AttributeItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.AttrsSessionsViewBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionAttributeModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonTapEvent;
import nz.co.garlerex.android.movie.abc.ui.views.GridAutofitLayoutManager;

import com.google.inject.Inject;

public class AttrsSessionsView extends LinearLayout {
    private AttrsSessionsViewBinding binding;

    /**
     * Filled by injectMembers in initView; it is read only in populateModel to decide whether a
     * share button is shown.
     */
    @Inject
    private UiFlowSettings uiFlowSettings;

    public AttrsSessionsView(Context context) {
        super(context);
        initView();
    }

    public AttrsSessionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AttrsSessionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AttrsSessionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        binding = AttrsSessionsViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Injection.getInjector().injectMembers(this);
    }

    /**
     * gridAutoFitSpan comes from the caller: cinema rows pass 4 and film rows pass 3.
     */
    public void populateModel(AttrsSessionsModel model, SessionTapEvent sessionTapEvent, ShareButtonTapEvent shareButtonTapEvent, int gridAutoFitSpan) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Each attribute gets its own inflated item. It is created with attachToRoot false and
        // added explicitly, so the binding keeps a handle to that item's root.
        for (SessionAttributeModel sessionAttribute : model.getAttributes()) {
            AttributeItemBinding attributeItemBinding = AttributeItemBinding.inflate(inflater, binding.attributesContainer, false);
            attributeItemBinding.setAttributeItem(sessionAttribute);
            binding.attributesContainer.addView(attributeItemBinding.getRoot());
        }

        // A fresh adapter per call holds the two listeners; the session items themselves are given
        // later through update.
        SessionsAdapter adapter = new SessionsAdapter(inflater, sessionTapEvent, shareButtonTapEvent);
        // Nested scrolling is disabled so the grid does not scroll on its own and moves with the
        // enclosing scrolling list.
        binding.sessionsContainer.setNestedScrollingEnabled(false);
        binding.sessionsContainer.setAdapter(adapter);
        // getDimension returns pixels as a float; the int cast truncates it before it goes to the
        // layout manager with the span.
        binding.sessionsContainer.setLayoutManager(new GridAutofitLayoutManager(getContext(), (int) getContext().getResources().getDimension(R.dimen.layout_width), gridAutoFitSpan));

        // Passing null as the share item tells the adapter to add no share button; with sharing
        // enabled, the button carries the localized label and this group's id.
        adapter.update(model.getSessionItemModels(), uiFlowSettings.isSocialSharingEnabled() ? new ShareButtonModel(getContext().getString(R.string.sharing_friends_and_family), model.getId()) : null);
    }
}
