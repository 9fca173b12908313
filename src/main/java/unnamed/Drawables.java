package unnamed;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Drawable resource ids of the seat images, taken from the app's R.
 */
public final class Drawables {
    public static final int seat_companion_placeholder_selector = R.drawable.seat_companion_placeholder_selector;
    public static final int seat_empty = R.drawable.seat_empty;
    public static final int seat_empty_sofa_left = R.drawable.seat_empty_sofa_left;
    public static final int seat_empty_sofa_mid = R.drawable.seat_empty_sofa_mid;
    public static final int seat_empty_sofa_right = R.drawable.seat_empty_sofa_right;
    public static final int seat_special_placeholder_selector = R.drawable.seat_special_placeholder_selector;
    public static final int seat_steps = R.drawable.seat_steps;
}
