/*
 * Custom LinearLayout that hosts the third-party ticket entry form and the list of added tickets.
 * It inflates its data-binding layout into itself and gives the RecyclerView a vertical layout
 * manager. Pressing Enter on the member card field or tapping the add control calls the view
 * model's submit and hides the keyboard. setViewModel must be called before those inputs are used,
 * since their handlers read the view model from the binding. setViewModel also attaches the
 * adapter and shows each new informationMessage value as a short toast. Every constructor goes
 * through initView.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import nz.co.garlerex.android.movie.abc.databinding.ThirdPartyTicketBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;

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

    private void initView() {
        // Asks for the parent's full width and only the height its content needs.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's children.
        binding = ThirdPartyTicketBinding.inflate(inflater, this, true);
        // The adapter is made now but is only set on the RecyclerView in setViewModel, because its
        // item count reads a view model it doesn't have yet.
        adapter = new ThirdPartyTicketsAdapter(inflater);

        binding.thirdPartyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        Injection.getInjector().injectMembers(this);

        binding.thirdPartyEntryMemberCard.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // onKey fires for both key down and key up, so only key down calls submit; returning
                // false lets the text field still handle the key.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.getViewModel().submit();
                    // Uses the field itself as v, so its window token is the one passed to
                    // hideSoftInputFromWindow.
                    hideKeyboard(v);
                }
                return false;
            }
        });

        binding.thirdPartyEntryAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as Enter on the member card field: submit first, then close the
                // keyboard.
                binding.getViewModel().submit();
                hideKeyboard(v);
            }
        });
    }

    final void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard however it was opened.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void focusOnMemberCardInput() {
        // Posting puts this on the UI thread's queue, so focus and the keyboard request run after
        // the current layout work, once the field can take focus.
        binding.thirdPartyEntryMemberCard.post(new Runnable() {
            @Override
            public void run() {
                binding.thirdPartyEntryMemberCard.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // SHOW_IMPLICIT is only a request, and the system may leave the keyboard hidden.
                imm.showSoftInput(binding.thirdPartyEntryMemberCard, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }


    public void setViewModel(final ThirdPartyTicketsViewModel thirdPartyTicketsViewModel) {
        this.thirdPartyTicketsViewModel = thirdPartyTicketsViewModel;
        // The view model goes into the binding first so the submit handlers have one. The adapter
        // gets it before being attached, so getItemCount can read addedTickets.
        binding.setViewModel(thirdPartyTicketsViewModel);
        this.adapter.setViewModel(thirdPartyTicketsViewModel);
        binding.thirdPartyRecyclerView.setAdapter(adapter);

        // A new listener is added on each call; every change then toasts the new value, and the
        // old value is ignored.
        this.thirdPartyTicketsViewModel.informationMessage.changeEvent.addListener(new ChangeEvent.Listener<String>() {
            @Override
            public void onChanged(String previous, String newValue) {

                Toast.makeText(getContext(), newValue, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public ThirdPartyTicketsViewModel getViewModel() {
        return thirdPartyTicketsViewModel;
    }
}
