/*
 * Chooses and colors the Drawable for a seat from its status and style, using the colors and flags
 * in SeatDisplaySettings. The Seat3 and SeatData overloads of getDrawable pass a status and style
 * to the third overload, which picks a status-specific helper. Most helpers then pick a plain
 * image or a sofa left, middle or right image and tint it with the color for that status. Every
 * image is loaded fresh through ResourcesCompat, and tint mutates each one before coloring it, so
 * seats do not share color changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.res.ResourcesCompat;

import nz.co.garlerex.android.framework.model.seating.SeatDisplaySettings;
import nz.co.garlerex.android.movie.abc.R;

/**
 * Gets Drawable from the drawable resources for a specific seat
 */
public class SeatDrawableFactory {

    /**
     * Supplies the seat colors and the ShowSpecialSeats and ShowHouseSeatsAsStairs flags, which
     * are read on every call.
     */
    private final SeatDisplaySettings settings;
    private final Context context;

    public SeatDrawableFactory(Context context, SeatDisplaySettings settings){

        this.settings = settings;
        this.context = context;
    }

    private Resources getResources(){
        return context.getResources();
    }

    public Drawable getDrawable(Seat3 seat2){
        return getDrawable(seat2.getCurrentStatus(), seat2.getSeatStyle());
    }

    public Drawable getDrawable(SeatData seatModel) {
        return getDrawable(seatModel.Status, seatModel.SeatStyle);
    }

    /**
     * Maps a status and style to a drawable. Neither may be null, because a switch on a null enum
     * throws NullPointerException.
     */
    public Drawable getDrawable(SeatStatus status, SeatStyle style){

        // When special seats are hidden, a Special seat is drawn as Sold. Sold has no case below,
        // so it reaches the default branch: the normal image tinted with OccupiedSeatColor.
        if(!settings.ShowSpecialSeats && status == SeatStatus.Special) {
            status = SeatStatus.Sold;
        }

        Drawable drawable;

        switch(status) {
            // Any status without its own case, such as Sold, is drawn as an occupied seat.
            default:
                drawable = getNormalDrawable(style);
                break;
            case Empty:
                drawable = getAvailableDrawable(style);
                break;
            case Unavailable:
                drawable = getUnavailableDrawable(style);
                break;
            case Reserved:
                drawable = getSelectedDrawable(style);
                break;
            case House:
                drawable = getHouseDrawable(style);
                break;
            // Special and companion seats use fixed selector resources with no tint, and they
            // ignore the seat style.
            case Special:
                drawable = getSpecialDrawable();
                break;
            case Companion:
                drawable = getCompanionDrawable();
                break;
        }

        return drawable;
    }

    //region Default

    private Drawable getCompanionDrawable(){

        return ResourcesCompat
                .getDrawable(getResources(), R.drawable.seat_companion_placeholder_selector, null);
    }

    private Drawable getSpecialDrawable(){

        return ResourcesCompat
                .getDrawable(getResources(), R.drawable.seat_special_placeholder_selector, null);
    }

    private Drawable getHouseDrawable(SeatStyle style){

        // House seats become a step image when ShowHouseSeatsAsStairs is set; otherwise they look
        // like occupied seats.
        if(settings.ShowHouseSeatsAsStairs){
            return ResourcesCompat
                    .getDrawable(getResources(), R.drawable.seat_steps, null);
        }else{
            return getNormalDrawable(style);
        }
    }

    /**
     * Gives the occupied look: the plain or sofa image tinted with OccupiedSeatColor.
     */
    private Drawable getNormalDrawable(SeatStyle style){

        Drawable baseImage;
        switch (style){
            // An unrecognized style falls through to the Normal case.
            default:
            case Normal: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty, null);

                baseImage = tint(baseImage, settings.OccupiedSeatColor);
                break;
            }
            case SofaLeft: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_left, null);

                baseImage = tint(baseImage, settings.OccupiedSeatColor);
                break;
            }
            case SofaMiddle: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_mid, null);

                baseImage = tint(baseImage, settings.OccupiedSeatColor);
                break;
            }
            case SofaRight: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_right, null);

                baseImage = tint(baseImage, settings.OccupiedSeatColor);
                break;
            }
        }

        return baseImage;
    }

    //endregion

    //region Status
    private Drawable getAvailableDrawable(SeatStyle style){

        Drawable baseImage;
        switch (style){
            default:
            case Normal: {

                // Only a Normal-style available seat gets a selector, showing SelectedSeatColor
                // while the view is selected and AvailableSeatColor otherwise. Sofa pieces get a
                // single AvailableSeatColor tint and do not change color on selection.
                baseImage = createSelectorDrawable(settings.SelectedSeatColor, settings.AvailableSeatColor);
                break;
            }
            case SofaLeft: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_left, null);

                baseImage = tint(baseImage, settings.AvailableSeatColor);
                break;
            }
            case SofaMiddle: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_mid, null);

                baseImage = tint(baseImage, settings.AvailableSeatColor);
                break;
            }
            case SofaRight: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_right, null);

                baseImage = tint(baseImage, settings.AvailableSeatColor);
                break;
            }
        }

        return baseImage;
    }

    /**
     * Uses the same image choice as the other helpers, tinted with UnavailableSeatColor.
     */
    private Drawable getUnavailableDrawable(SeatStyle style){

        Drawable baseImage;
        switch (style){
            default:
            case Normal: {

                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty, null);

                baseImage = tint(baseImage, settings.UnavailableSeatColor);
                break;
            }
            case SofaLeft: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_left, null);

                baseImage = tint(baseImage, settings.UnavailableSeatColor);
                break;
            }
            case SofaMiddle: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_mid, null);

                baseImage = tint(baseImage, settings.UnavailableSeatColor);
                break;
            }
            case SofaRight: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_right, null);

                baseImage = tint(baseImage, settings.UnavailableSeatColor);
                break;
            }
        }

        return baseImage;
    }

    /**
     * Reserved seats use this helper, tinted with SelectedSeatColor, so a Normal-style reserved
     * seat looks like a selected available one.
     */
    private Drawable getSelectedDrawable(SeatStyle style){

        Drawable baseImage;
        switch (style){
            default:
            case Normal: {

                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty, null);

                baseImage = tint(baseImage, settings.SelectedSeatColor);
                break;
            }
            case SofaLeft: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_left, null);

                baseImage = tint(baseImage, settings.SelectedSeatColor);
                break;
            }
            case SofaMiddle: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_mid, null);

                baseImage = tint(baseImage, settings.SelectedSeatColor);
                break;
            }
            case SofaRight: {
                baseImage = ResourcesCompat
                        .getDrawable(getResources(), R.drawable.seat_empty_sofa_right, null);

                baseImage = tint(baseImage, settings.SelectedSeatColor);
                break;
            }
        }

        return baseImage;
    }
    //endregion

    public float getSeatWidth(){
        // The width is the intrinsic width in pixels of the plain seat image, the image that most
        // Normal-style seats are drawn from.
        final Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seat_empty, null);
        return drawable.getIntrinsicWidth();
    }

    /**
     * Colors the drawable in place and returns the same object. mutate gives it its own state, so
     * the color filter does not spread to other drawables loaded from the same resource. SRC_IN
     * keeps the image's alpha shape and replaces its colors with the given color.
     */
    public static Drawable tint(Drawable drawable, @ColorInt int color)
    {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * Builds a two-state drawable from two separately loaded seat images, one per state, because
     * tint changes the instance it is given.
     */
    private StateListDrawable createSelectorDrawable(@ColorInt int colorOnSelected, @ColorInt int colorOnUnselected) {

        final StateListDrawable statelistDrawable = new StateListDrawable();

        Drawable baseImage = ResourcesCompat.getDrawable(getResources(), R.drawable.seat_empty, null);
        // The selected state must go first: a StateListDrawable uses the first entry that matches,
        // and the empty state set added next matches every state.
        statelistDrawable.addState(new int[]{android.R.attr.state_selected}, tint(baseImage, colorOnSelected));

        baseImage = ResourcesCompat.getDrawable(getResources(), R.drawable.seat_empty, null);
        statelistDrawable.addState(new int[]{}, tint(baseImage, colorOnUnselected));

        return statelistDrawable;
    }
}
