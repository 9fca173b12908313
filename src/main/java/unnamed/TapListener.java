package unnamed;

import android.graphics.PointF;

/**
 * Receives taps in image pixel coordinates, clamped to the image.
 */
public interface TapListener {

    /**
     * Will provide the points on the image where the user tapped.
     */
    void onTap(PointF imagePoint);

}
