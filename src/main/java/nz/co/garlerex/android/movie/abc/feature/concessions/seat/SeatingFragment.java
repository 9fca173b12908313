/*
 * Fragment that shows a theatre seat map, lets the user pick seats by tapping or by typing a row
 * and seat, and reports selection changes to a registered listener. The host must call
 * setSeatLayoutData before the map can be built; setupSeatingMap, run on each onResume, then
 * renders a SeatMap for drawing and creates a SeatSelectionManager that holds the actual
 * selection. Seats passed to setSelectedSeats before that manager exists are kept in
 * mSuppliedSelectedSeats and applied when it is created. Selection changes go through updateView,
 * which redraws the selected seats and notifies the listener.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.seat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.framework.model.seating.SeatDisplaySettings;
import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.framework.ui.seating.views.SeatingImageView;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;

import unnamed.AreaSeatSelection;
import com.google.inject.Inject;
import unnamed.ImageSeat;
import unnamed.SeatPosition;
import unnamed.SeatSelectionManager;
import unnamed.Area;
import unnamed.Seat3;
import unnamed.TheatreModel;
import unnamed.TheatreModelBuilder;
import unnamed.SelectionSettings;
import unnamed.SeatValidator;
import unnamed.SeatTapListener;
import unnamed.SeatDrawableFactory;
import unnamed.SeatingEventListener;
import unnamed.SeatingController;
import unnamed.SeatArea;
import unnamed.SeatRow;
import unnamed.Seat4;
import unnamed.SeatMap;
import unnamed.SeatMapRenderer;
import com.google.common.collect.ImmutableList;
import unnamed.SeatItem;

public class SeatingFragment extends Fragment implements SeatTapListener, ManualSeatSelectionViewModelEvents {

    /**
     * Bundle keys for keeping the typed row and seat labels across fragment recreation.
     */
    public static final String ROW_LABEL_STRING = "rowLabel";
    public static final String SEAT_LABEL_STRING = "seatLabel";
    @Inject
    protected INavigationController navigationController;
    @Inject
    private ITitleManager titleManager;
    @Inject
    private IOrderStateReader orderState;
    private SeatingImageView mSeatingView;
    private SeatingController mSeatingViewController;
    private Theatre mSeatLayoutData;
    private SeatDisplaySettings mDisplaySettings;
    /**
     * Rendered map built in setupSeatingMap; onSeatManuallySelected walks its areas and rows, so
     * it stays null until the map has been set up.
     */
    private SeatMap theatreViewModel;

    /**
     * Holds the seat selection; null until setupSeatingMap has run, and reset, onSeatTap and
     * updateView assume it is already set.
     */
    private SeatSelectionManager mSeatingLogicController;
    /**
     * Seats handed in before the manager existed; applied and cleared in setupSeatingMap, and
     * returned as-is by getSelectedSeats until setup completes.
     */
    private List<SeatItem> mSuppliedSelectedSeats;

    private SeatingFragment.SeatSelectionChangedListener mSeatSelectionChangedListener;
    private SeatingEventListener mSeatingEventListener;
    /**
     * Set only while setupSeatingMap is building, so a nested call during setup does nothing.
     */
    private boolean mSettingUp;
    /**
     * Stops the map being rebuilt on every resume; cleared by onCreate and setSeatLayoutData so
     * new layout data forces a rebuild.
     */
    private boolean mAlreadySetup;
    private SelectionSettings mSelectionSettings;
    /**
     * Area categories keyed by AreaCategoryCode, used to decide whether a seat is in a
     * delivery-enabled area.
     */
    private Map<String, AreaSeatSelection> mAreaCategoryByCode;

    private ManualSeatSelectionView manualSeatSelectionView;
    private ManualSeatSelectionViewModel manualSeatSelectionViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injection.getInjector().injectMembers(this);

        // A fresh fragment has no built map, so the next setupSeatingMap call will build one.
        mAlreadySetup = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seating, container, false);

        mSeatingView = (SeatingImageView) view.findViewById(R.id.seating_view);
        mSeatingViewController = new SeatingController(mSeatingView);

        manualSeatSelectionView = (ManualSeatSelectionView) view.findViewById(R.id.manual_seat_selection);
        boolean isFoodAndDrinkEnabled = (orderState.isFoodAndDrinkFlow());

        // Prefills the manual entry fields from the first seat already in the order, if any;
        // otherwise they start empty.
        ImmutableList<SeatItem> selectedSeats = orderState.getSelectedSeats().getSelectedSeats();
        if(selectedSeats != null && selectedSeats.size() > 0) {
            SeatItem first = selectedSeats.get(0);
            manualSeatSelectionViewModel = new ManualSeatSelectionViewModel(isFoodAndDrinkEnabled, first, this);
        } else {
            manualSeatSelectionViewModel = new ManualSeatSelectionViewModel(isFoodAndDrinkEnabled, "", "", this);
        }


        manualSeatSelectionView.setModelAndEventsListener(manualSeatSelectionViewModel);

        // Restored labels overwrite the prefill above, so text typed before a rotation is kept.
        if (savedInstanceState != null) {
            manualSeatSelectionViewModel.setRowLabel(savedInstanceState.getString(ROW_LABEL_STRING));
            manualSeatSelectionViewModel.setSeatLabel(savedInstanceState.getString(SEAT_LABEL_STRING));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tap listener is attached only while resumed and removed again in onPause.
        mSeatingViewController.setTapListener(this);
        titleManager.displayTitle(R.string.title_booking_seating);
        // Builds the map on the first resume after new layout data; later resumes skip the build.
        setupSeatingMap();
    }

    @Override
    public void onPause() {
        super.onPause();

        mSeatingViewController.clearTapListener();
    }

    public void setSeatLayoutData(Theatre theatre,
                                  SeatDisplaySettings seatDisplaySettings, SelectionSettings selectionSettings) {
        // Clearing this makes the next setupSeatingMap call rebuild with the new data.
        mAlreadySetup = false;

        mSeatLayoutData = theatre;
        mDisplaySettings = seatDisplaySettings;
        mSelectionSettings = selectionSettings;

        // Key the seat plan data on the Category Code
        mAreaCategoryByCode = new HashMap<>();
        // With null data or no categories the map stays empty, so every seat then counts as not
        // delivery-enabled; a repeated code keeps the last category.
        if (mSeatLayoutData != null && mSeatLayoutData.AreaCategories != null) {
            for (AreaSeatSelection areaCategory : mSeatLayoutData.AreaCategories) {
                mAreaCategoryByCode.put(areaCategory.AreaCategoryCode, areaCategory);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The label getters return holders, so get() reads their current text.
        outState.putString(ROW_LABEL_STRING, manualSeatSelectionViewModel.getRowLabel().get());
        outState.putString(SEAT_LABEL_STRING, manualSeatSelectionViewModel.getSeatLabel().get());
    }

    public void setSeatSelectionChangedListener(SeatingFragment.SeatSelectionChangedListener listener) {
        mSeatSelectionChangedListener = listener;
    }

    public void setSeatingEventListener(SeatingEventListener listener) {
        mSeatingEventListener = listener;
    }

    /**
     * Requires setupSeatingMap to have run, since the manager is dereferenced directly.
     */
    public void reset() {
        mSeatingLogicController.reset();
        updateView();
    }

    public void setupSeatingMap() {
        if (!mSettingUp) {
            if (!mAlreadySetup) {
                // Without layout data or an attached activity nothing is built, and the attempt
                // repeats on the next resume.
                if (mSeatLayoutData != null && getActivity() != null) {
                    mSettingUp = true;

                    //construct the UI version of the theatre from the layout
                    SeatDrawableFactory seatDrawableFactory = new SeatDrawableFactory(getActivity(), mDisplaySettings);
                    SeatMapRenderer seatMapRenderer = new SeatMapRenderer(mSeatLayoutData);
                    theatreViewModel = seatMapRenderer.render(getActivity(), mDisplaySettings, seatDrawableFactory, orderState.isFoodAndDrinkFlow());
                    //set this model as the seat model

                    mSeatingViewController.setSeatingPlan(theatreViewModel);
                    // A separate logical model is built from the same layout data for the
                    // selection rules, alongside the rendered map.
                    TheatreModelBuilder modelBuilder = new TheatreModelBuilder(mSeatLayoutData);
                    TheatreModel theatreModel = modelBuilder.getTheatreModel();
                    // The event listener is passed in here, so setSeatingEventListener must be
                    // called before setup for the manager to receive it.
                    mSeatingLogicController = new SeatSelectionManager(theatreModel, mSelectionSettings, mSeatingEventListener, orderState.isFoodAndDrinkFlow());

                    // setSelectedSeats calls updateView itself, so only the other branch needs the
                    // explicit redraw.
                    if (mSuppliedSelectedSeats != null) {
                        setSelectedSeats(mSuppliedSelectedSeats);
                        mSuppliedSelectedSeats = null;
                    } else {
                        updateView();
                    }

                    mSettingUp = false;
                    mAlreadySetup = true;
                }
            }
        }
    }

    /**
     * Before setup there is no manager, so selections are reported as invalid.
     */
    public boolean seatSelectionsAreValid(ArrayList<SeatValidator> seatValidators) {
        if (mSeatingLogicController != null) {
            return mSeatingLogicController.seatSelectionsAreValid(seatValidators);
        }

        return false;
    }

    /**
     * Also false before setup, when no seats can have been counted.
     */
    public boolean enoughSeatsHaveBeenSelected() {
        if (mSeatingLogicController != null) {
            return mSeatingLogicController.enoughSeatsHaveBeenSelected();
        }

        return false;
    }

    public List<SeatItem> getSelectedSeats() {
        // Before setup this returns whatever was supplied, which may be null.
        if (!mAlreadySetup) {
            return mSuppliedSelectedSeats;
        } else {
            ArrayList<SeatItem> selectedSeats = new ArrayList<>();

            // Converts each selected seat back into a SeatItem; SeatLabel joins row and seat
            // labels, so row "F" and seat "12" give "F12".
            for (Seat3 vistaSeat : mSeatingLogicController.getSelectedSeats()) {
                SeatItem selectedSeat = new SeatItem();
                Area parentArea = vistaSeat.getParentRow().getParentArea();
                selectedSeat.AreaCategoryCode = parentArea.getParentAreaCategory().getAreaCategoryCode();
                selectedSeat.AreaNumber = parentArea.getAreaNumber();
                selectedSeat.ColumnIndex = vistaSeat.getColumnIndex();
                selectedSeat.RowIndex = vistaSeat.getRowIndex();
                selectedSeat.AreaLabel = parentArea.getLabel();
                selectedSeat.SeatLabel = vistaSeat.getParentRow().getLabel() + vistaSeat.getLabel();
                selectedSeat.RowLabel = vistaSeat.getParentRow().getLabel();
                selectedSeat.SeatLabelExcludingRow = vistaSeat.getLabel();
                selectedSeat.IsDeliverable = vistaSeat.getIsInSeatDeliveryEnabled();
                selectedSeat.status = vistaSeat.getOriginalSeatStatus();
                selectedSeats.add(selectedSeat);
            }
            return selectedSeats;
        }
    }

    /**
     * After setup only area number, row index, column index and category code reach the manager,
     * so the other SeatItem fields are not used.
     */
    public void setSelectedSeats(List<SeatItem> selectedSeats) {
        if (mSeatingLogicController == null) {
            mSuppliedSelectedSeats = selectedSeats;
        } else {
            ArrayList<ImageSeat> seatPositions = new ArrayList<>();

            for (SeatItem selectedSeat : selectedSeats) {
                SeatPosition position = new SeatPosition();
                position.AreaNumber = selectedSeat.AreaNumber;
                position.RowIndex = selectedSeat.RowIndex;
                position.ColumnIndex = selectedSeat.ColumnIndex;

                // No drawable is given here; updateView builds drawables when it redraws the
                // selection.
                seatPositions.add(new ImageSeat(position, selectedSeat.AreaCategoryCode, null));
            }

            mSeatingLogicController.setSelectedSeats(seatPositions);
            updateView();
        }
    }

    // OnSeatTapped
    @Override
    public void onSeatTap(Seat4 uiSeatModel) {
        //In the food and drink flow only seats in delivery enabled areas can be selected
        if(!orderState.isFoodAndDrinkFlow() || isSeatInDeliveryEnabledArea(uiSeatModel)) {
            ImageSeat seatPosition = uiSeatModel.getSeat();

            // Captured before the click so the listener receives the earlier selection together
            // with the tapped seat.
            List<SeatItem> selectedSeats = getSelectedSeats();
            mSeatingLogicController.seatIsClicked(seatPosition);
            updateView();

            notifySeatSelected(mSeatingLogicController.getSeatAtPosition(seatPosition), selectedSeats);
            // If the tap left nothing selected the entry fields are cleared; otherwise they show
            // the tapped seat, with getSubLabel used as the row label.
            if (getSelectedSeats().size() == 0) {
                manualSeatSelectionViewModel.setRowLabel("");
                manualSeatSelectionViewModel.setSeatLabel("");
            } else {
                manualSeatSelectionViewModel.setRowLabel(uiSeatModel.getSubLabel());
                manualSeatSelectionViewModel.setSeatLabel(uiSeatModel.getLabel());
            }
        }
    }

    @Override
    public boolean onSeatManuallySelected(String row, String seat) {
        boolean result = false;

        Seat4 specifiedSeat = null;
        for(SeatArea uiSeatSectionModel : theatreViewModel.getAreas()) {
            List<SeatRow> seatRows = uiSeatSectionModel.getSections();
            for(SeatRow rowModel : seatRows) {
                if(rowModel.getLabel().toLowerCase().equals(row.toLowerCase().trim())) {
                    for(Seat4 seatModel : rowModel.getSeats()) {
                        if(seatModel.getLabel().toLowerCase().equals(seat.toLowerCase().trim()) && isSeatInDeliveryEnabledArea(seatModel)) {
                            specifiedSeat = seatModel;
                        }
                    }
                }
            }
        }

        if(specifiedSeat != null) {
            result = true;
            // A match goes through onSeatTap so it follows the same selection, redraw and notify
            // path as a tap.
            onSeatTap(specifiedSeat);
        } else {
            // No match empties the selection and shows an alert, and the method returns false.
            setSelectedSeats(new ArrayList<SeatItem>());
            navigationController.showCroutonAlert(R.string.manual_selection_inlet_crouton);
        }

        return result;
    }

    @Override
    public void onSelectedSeatCleared() {
        // Goes through setSelectedSeats so the redraw and listener notification still happen.
        setSelectedSeats(new ArrayList<SeatItem>());
    }


    private boolean isSeatInDeliveryEnabledArea(Seat4 seatModel) {
        // The seat's name is used as the area category code; unknown codes count as not enabled.
        AreaSeatSelection areaSeatSelection = mAreaCategoryByCode.get(seatModel.getName());
        return (areaSeatSelection != null && areaSeatSelection.IsInSeatDeliveryEnabled);
    }

    private void notifySeatSelected(Seat3 selectedSeat,
                                    List<SeatItem> alreadySelectedSeats) {
        // Listener is optional; with none registered, changes are not reported.
        if (mSeatSelectionChangedListener != null) {
            mSeatSelectionChangedListener.onSeatSelected(selectedSeat, alreadySelectedSeats);
        }
    }

    private void notifySeatSelectionChanged() {
        if (mSeatSelectionChangedListener != null) {
            mSeatSelectionChangedListener.onSeatSelectionChanged();
        }
    }

    private void updateView() {
        // Skipped while detached from an activity, in which case the listener is not notified
        // either.
        if (getActivity() != null && getActivity().getResources() != null) {
            ArrayList<ImageSeat> seatsToDraw = new ArrayList<>();

            for (Seat3 selectedSeat : mSeatingLogicController.getSelectedSeats()) {
                seatsToDraw.add(convertSeatModelToPosition(selectedSeat));
            }

            // Redraws from the whole current selection each time rather than only the changed
            // seat.
            mSeatingViewController.showSeats(mDisplaySettings, seatsToDraw);

            notifySeatSelectionChanged();
        }
    }

    private ImageSeat convertSeatModelToPosition(Seat3 seat) {
        // A new drawable factory is created for each converted seat.
        SeatDrawableFactory seatDrawableFactory = new SeatDrawableFactory(getActivity(), mDisplaySettings);

        SeatPosition position = new SeatPosition();
        position.AreaNumber = seat.getParentRow().getParentArea().getAreaNumber();
        position.ColumnIndex = seat.getColumnIndex();
        position.RowIndex = seat.getRowIndex();

        String category = seat.getParentRow().getParentArea().getParentAreaCategory().getAreaCategoryCode();

        Drawable drawable = seatDrawableFactory.getDrawable(seat);

        return new ImageSeat(position, category, drawable);
    }

    /**
     * Implemented by the host to hear about taps and about every redraw of the selection.
     */
    public static interface SeatSelectionChangedListener {
        void onSeatSelectionChanged();

        void onSeatSelected(Seat3 selectedSeat,
                            List<SeatItem> alreadySelectedSeats);
    }
}
