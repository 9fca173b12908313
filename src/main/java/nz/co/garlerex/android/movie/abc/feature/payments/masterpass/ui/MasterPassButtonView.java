/*
 * A compound view, inflated from its own layout, that holds two button groups, each with its own
 * progress bar, and shows one at a time according to the mode field. Callers attach one click
 * listener for both groups, fill the spinner with cards and read back the chosen card.
 * getSelectedCard reports that card only while Express is showing. The view starts in Standard
 * mode with progress hidden.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.MasterPassCheckoutMode;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.models.WalletCardView;

/**
 * The MasterPass button. In Standard mode it is a single button; in Express mode it also offers a
 * choice of the saved MasterPass cards.
 */
public class MasterPassButtonView extends LinearLayout {

    /**
     * Standard group: one button and its progress bar.
     */
    private View standardContainer;
    private Button standardButton;
    private ProgressBar standardProgress;
    /**
     * Express group: the saved-card spinner, its button and its progress bar.
     */
    private View expressContainer;
    private Spinner cardsSpinner;
    private Button expressButton;
    private ProgressBar expressProgress;

    /**
     * Changed only by setMode and read by getSelectedCard.
     */
    private MasterPassCheckoutMode mode = MasterPassCheckoutMode.Standard;

    public MasterPassButtonView(Context context) {
        super(context);
        init(context);
    }

    public MasterPassButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with attachToRoot set to true makes this LinearLayout the parent, so the
        // findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_masterpass_button, this, true);

        standardContainer = findViewById(R.id.masterpass_button_view_standard_container);
        standardButton = (Button) findViewById(R.id.masterpass_button_view_standard_button);
        standardProgress = (ProgressBar) findViewById(R.id.masterpass_button_view_standard_progress);
        expressContainer = findViewById(R.id.masterpass_button_view_express_container);
        cardsSpinner = (Spinner) findViewById(R.id.masterpass_button_view_cards);
        expressButton = (Button) findViewById(R.id.masterpass_button_view_express_button);
        expressProgress = (ProgressBar) findViewById(R.id.masterpass_button_view_express_progress);

        // Both constructors run init, so every instance starts with the standard group showing and
        // its buttons enabled.
        setMode(MasterPassCheckoutMode.Standard);
        setProgressVisible(false);
    }

    /**
     * The listener goes to the buttons of both modes.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // super is not called, so the layout itself gets no listener. Only the two inner buttons
        // respond to clicks.
        standardButton.setOnClickListener(listener);
        expressButton.setOnClickListener(listener);
    }

    /**
     * While progress shows, the buttons cannot be pressed.
     */
    public void setProgressVisible(boolean visible) {
        // Both groups are updated together, so whichever group setMode shows later already has the
        // right state.
        standardProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        expressProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        standardButton.setEnabled(!visible);
        expressButton.setEnabled(!visible);
    }

    public void setMode(MasterPassCheckoutMode mode) {
        this.mode = mode;
        // For either mode value exactly one container is visible.
        standardContainer.setVisibility(mode == MasterPassCheckoutMode.Standard ? View.VISIBLE : View.GONE);
        expressContainer.setVisibility(mode == MasterPassCheckoutMode.Express ? View.VISIBLE : View.GONE);
    }

    public void setCards(WalletCardView[] cards) {
        // Each call replaces the adapter and any earlier cards. The spinner shows each card
        // through WalletCardView.toString, and an empty array leaves nothing selected.
        ArrayAdapter<WalletCardView> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, cards);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardsSpinner.setAdapter(adapter);
    }

    /**
     * Null in Standard mode or when no card is listed.
     */
    public WalletCardView getSelectedCard() {
        if (mode != MasterPassCheckoutMode.Express) {
            return null;
        }
        return (WalletCardView) cardsSpinner.getSelectedItem();
    }
}
