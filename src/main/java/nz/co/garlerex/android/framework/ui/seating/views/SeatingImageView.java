/*
 * Holds a mutable copy of the plan bitmap that drawOverlays paints into directly, so each call
 * adds to what earlier calls drew. setBaseImage must come first, because drawOverlays does nothing
 * while no image is set.
 */
package nz.co.garlerex.android.framework.ui.seating.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.List;

import unnamed.Seat4;
import unnamed.ZoomableSeatMapView;

/**
 * The zoomable seat map (view id seating_view): shows the rendered seating plan and paints seat
 * overlays on top of it. Overlays are drawn in the plan's own pixel coordinates and stay until the
 * base image is set again; taps come back through setOnTapListener in those coordinates too.
 */
public class SeatingImageView extends ZoomableSeatMapView {

    private Bitmap mComposedImage;

    public SeatingImageView(Context context) {
        super(context);
    }

    public SeatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the seating plan image, dropping any overlays drawn on the previous one.
     */
    public void setBaseImage(Bitmap baseImage) {
        // Copying gives a mutable bitmap, which a Canvas needs, and leaves the caller's bitmap
        // untouched; a null image clears the composed one.
        mComposedImage = baseImage == null ? null : baseImage.copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(mComposedImage);
    }

    /**
     * Paints the given seats over the image as it stands, e.g. the selected seats highlighted, or
     * the previously selected ones again without the highlight.
     */
    public void drawOverlays(List<? extends Seat4> seats) {
        if (mComposedImage == null || seats == null) {
            return;
        }
        Canvas canvas = new Canvas(mComposedImage);
        for (Seat4 seat : seats) {
            seat.draw2(canvas);
        }
        // Drawing into the bitmap does not refresh the screen by itself; invalidate asks the view
        // to redraw with the changed pixels.
        invalidate();
    }
}
