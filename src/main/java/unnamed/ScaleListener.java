/*
 * Handles pinch zoom for ZoomableSeatMapView by writing straight into its fields. When a scale
 * gesture starts, it sets the view's touch mode to 2. On each scale step it multiplies the view's
 * zoom by the gesture factor and clamps the result between minZoom and maxZoom. It then applies
 * the matching scale to the view's image matrix and calls translateWithinBounds.
 */
package unnamed;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomableSeatMapView controller;

    ScaleListener(ZoomableSeatMapView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.controller.touchMode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float previousScale = this.controller.zoom;
        float scaleFactor = detector.getScaleFactor();
        float zoom = this.controller.zoom;
        zoom = zoom * scaleFactor;
        this.controller.zoom = zoom;
        if (this.controller.zoom > this.controller.maxZoom) {
            this.controller.zoom = this.controller.maxZoom;
            // When the zoom is clamped, the factor is recomputed so the matrix scales only up to
            // the limit. For example, zoom 3.5 with max 4 and a factor of 1.2 gives 4.2, which is
            // clamped to 4, and the matrix then scales by 4 / 3.5 ≈ 1.14.
            scaleFactor = this.controller.maxZoom / previousScale;
        } else if (this.controller.zoom < this.controller.minZoom) {
            this.controller.zoom = this.controller.minZoom;
            scaleFactor = this.controller.minZoom / previousScale;
        }
        // Scale around the gesture focus only when the content overflows the view in both directions,
        // otherwise scale around the view centre.
        if ((((float) this.controller.contentWidth) * this.controller.zoom <= ((float) this.controller.viewWidth) ? 1 : null) == null) {
            if ((((float) this.controller.contentHeight) * this.controller.zoom <= ((float) this.controller.viewHeight) ? 1 : null) == null) {
                // Here the content is larger than the view in both directions at the new zoom, so
                // the point under the fingers stays fixed on screen.
                this.controller.imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                this.controller.translateWithinBounds();
                return true;
            }
        }
        // If the content fits in either direction, the pivot is the view centre instead of the
        // gesture focus.
        this.controller.imageMatrix.postScale(scaleFactor, scaleFactor, this.controller.viewWidth / 2, this.controller.viewHeight / 2);
        this.controller.translateWithinBounds();
        return true;
    }
}
