package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.ThirdPartyTicketBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

public class ThirdPartyTicketsView extends LinearLayout {

    ThirdPartyTicketBinding binding;
    private ThirdPartyTicketsViewModel thirdPartyTicketsViewModel;
    private ThirdPartyTicketsAdapter adapter;

    public ThirdPartyTicketsView(final Context context) {
        super(context);
        initView();
    }

    public ThirdPartyTicketsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThirdPartyTicketsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThirdPartyTicketsView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, so a view inflated from XML or built in code gets the same
     * layout, adapter and listeners.
     */
    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = ThirdPartyTicketBinding.inflate(inflater, this, true);
        adapter = new ThirdPartyTicketsAdapter(inflater);

        binding.thirdPartyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Injection runs after inflation, so injected members are not yet available while the
        // binding is being set up.
        Injection.getInjector().injectMembers(this);

        binding.thirdPartyEntryMemberCard.setOnKeyListener(new ThirdPartyTicketsView$1(this));

        binding.thirdPartyEntryAddText.setOnClickListener(new ThirdPartyTicketsView$2(this));
    }

    final void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void focusOnMemberCardInput() {
        // Posting defers the focus request until the view is attached and laid out; without it,
        // showSoftInput may be ignored.
        binding.thirdPartyEntryMemberCard.post(new ThirdPartyTicketsView$3(this));
    }


    /**
     * Order matters: the adapter needs the view model before it is set on the RecyclerView, which
     * asks for the item count right away.
     */
    public void setViewModel(final ThirdPartyTicketsViewModel thirdPartyTicketsViewModel) {
        this.thirdPartyTicketsViewModel = thirdPartyTicketsViewModel;
        binding.setViewModel(thirdPartyTicketsViewModel);
        this.adapter.setViewModel(thirdPartyTicketsViewModel);
        binding.thirdPartyRecyclerView.setAdapter(adapter);

        // Each informationMessage change shows a toast, and this listener is never removed.
        this.thirdPartyTicketsViewModel.informationMessage.changeEvent.addListener(new ThirdPartyTicketsView$4(this));

    }

    public ThirdPartyTicketsViewModel getViewModel() {
        return thirdPartyTicketsViewModel;
    }
}
