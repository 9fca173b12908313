package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that pans with one finger and zooms by pinch through the image matrix, and reports
 * taps in image coordinates.
 */
public class ZoomableSeatMapView extends ImageView {

    // Current touch mode: 0 = none, 1 = single-finger drag.
    int touchMode = 0;

    // Keeps track of the last touch position and the mousedown position.
    // When the user taps, we check to make sure the finger didn't move very far between mousedown and mouseup.
    PointF lastTouch = new PointF();
    /**
     * Recorded on ACTION_DOWN; compared on ACTION_UP to tell a tap from a drag.
     */
    PointF downPoint = new PointF();

    // Zoom constraints.
    float minZoom = 1;
    /**
     * Bounds for pinch zoom. maxZoom can be changed with setMaxZoom.
     */
    float maxZoom = 3;

    // The current zoom value.
    float zoom = 1;

    // Dimensions of available view.
    int viewWidth;
    /**
     * Taken from the measure spec in onMeasure; used to clamp panning.
     */
    int viewHeight;

    // Used to see when there are changes in the view's dimensions.
    int lastWidth;
    int lastHeight;

    // The dimensions of the image we display.
    protected float contentWidth;
    /**
     * The fitted image size at zoom 1. Multiplied by zoom when clamping pans.
     */
    protected float contentHeight;

    // Used to detect scaling gestures.
    ScaleGestureDetector scaleDetector;
    Context context;
    /**
     * The same matrix is changed in place and set back onto the view after each event.
     */
    Matrix imageMatrix;
    TapListener tapListener;

    // Buffer for reading the values of the image matrix.
    float[] matrixValues;

    public ZoomableSeatMapView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableSeatMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Assign a listener for tap events.
     */
    public void setOnTapListener(TapListener listener) {
        tapListener = listener;
    }

    private void init(Context context) {
        super.setClickable(true);

        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));

        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // handle pinches
                scaleDetector.onTouchEvent(event);

                PointF currentTouch = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {
                    // single finger down
                    case MotionEvent.ACTION_DOWN:

                        // prevent an enclosing scroll view/gesture from interfering when zoomed in
                        if (zoom != 1) {
                            // Claims the gesture from a scrolling parent only when zoomed.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        // keep note of where we are and where we have been.
                        lastTouch.set(currentTouch);
                        downPoint.set(lastTouch);

                        touchMode = 1;

                        break;

                    // single finger up
                    case MotionEvent.ACTION_UP:

                        // A tap means the finger moved less than 10 px on each axis since down.
                        touchMode = 0;

                        // threshold finger movement. if finger moves too much, do not consider this a tap.
                        int deltaX = (int) Math.abs(currentTouch.x - downPoint.x);
                        int deltaY = (int) Math.abs(currentTouch.y - downPoint.y);

                        if (deltaX < 10 && deltaY < 10) {
                            // performClick keeps accessibility click handling working alongside
                            // the custom listener.
                            performClick();

                            if (tapListener != null && getDrawable() != null) {
                                tapListener.onTap(viewToImagePoint(currentTouch.x, currentTouch.y));
                            }
                        }

                        break;

                    // pointers up
                    case MotionEvent.ACTION_POINTER_UP:

                        // Any pointer lifting stops the drag, so a pinch does not turn into a pan.
                        touchMode = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // if moving in single-finger mode, translate the image
                        if (touchMode == 1) {
                            float deltaPrecisionX = currentTouch.x - lastTouch.x;
                            float deltaPrecisionY = currentTouch.y - lastTouch.y;

                            // limit pan to the image bounds
                            float transX = constrainDelta(deltaPrecisionX, viewWidth, contentWidth * zoom);
                            float transY = constrainDelta(deltaPrecisionY, viewHeight, contentHeight * zoom);

                            imageMatrix.postTranslate(transX, transY);

                            // check for focused state
                            if (translateWithinBounds()) {
                                // After snapping back to the edge, a parent scroll view may take
                                // over the gesture again.
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }

                            // Updated only while dragging, so each move translates by the step
                            // since the last event.
                            lastTouch.set(currentTouch.x, currentTouch.y);
                        }

                        break;
                }

                setImageMatrix(imageMatrix);
                invalidate();

                return true;
            }
        });
    }

    /**
     * Translate a point from the view to the distance over the image itself
     */
    public PointF viewToImagePoint(float xView, float yView) {

        // get the image's matrix values
        imageMatrix.getValues(matrixValues);

        // get image width and height
        float imageWidth = getDrawable().getIntrinsicWidth();
        float imageHeight = getDrawable().getIntrinsicHeight();

        // calculate image dimensions for this zoom level
        float currentImageWidth = matrixValues[Matrix.MSCALE_X] * imageWidth;
        float currentImageHeight = matrixValues[Matrix.MSCALE_Y] * imageHeight;

        // difference between actual size and scaled size
        float rx = imageWidth / currentImageWidth;
        float ry = imageHeight / currentImageHeight;

        // transformed touch point on the view
        float xImage = xView * rx;
        float yImage = yView * ry;

        // take into account panning
        // image has expanded beyond the view area; we are panned to the right
        if (matrixValues[Matrix.MTRANS_X] < 0) {
            // Both branches give xImage - rx * transX. The split only spells out the sign.
            xImage = xImage + rx * Math.abs(matrixValues[Matrix.MTRANS_X]);
        }
        // image is panned to the left
        else {
            xImage -= rx * matrixValues[Matrix.MTRANS_X];
        }

        // do the same processing for the y coordinate
        if (matrixValues[Matrix.MTRANS_Y] < 0) {
            yImage = yImage + Math.abs(matrixValues[Matrix.MTRANS_Y]) * ry;
        }
        else {
            yImage -= matrixValues[Matrix.MTRANS_Y] * ry;
        }

        // constrain
        xImage = (xImage < 0) ? 0 : xImage;
        xImage = (xImage > imageWidth) ? imageWidth : xImage;

        yImage = (yImage < 0) ? 0 : yImage;
        yImage = (yImage > imageHeight) ? imageHeight : yImage;

        // Clamped to the image and truncated to whole pixels.
        return new PointF((int) xImage, (int) yImage);
    }

    /**
     * Set the maximum zoom.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Snaps the matrix back inside the allowed translation. Returns true only if a correction was
     * applied.
     */
    boolean translateWithinBounds() {
        // matrix has values of the current scale and translation
        imageMatrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float transXValue = clampTranslation(transX, viewWidth, contentWidth * zoom);
        float transYValue = clampTranslation(transY, viewHeight, contentHeight * zoom);

        boolean transWithinBounds = false;

        // if the difference is non-zero, we need to translate
        if (transXValue != 0 || transYValue != 0) {
            imageMatrix.postTranslate(transXValue, transYValue);

            transWithinBounds = true;
        }

        return transWithinBounds;
    }

    /**
     * Re-centers and fits the image when the measured size of this view changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get the width and height of this view.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // if width or height is changing, re-center the image while not zoomed
        if ((lastHeight != viewWidth || lastHeight != viewHeight)
                && viewWidth != 0
                && viewHeight != 0) {
            lastHeight = viewHeight;
            lastWidth = viewWidth;

            // Refits only at zoom 1, so a user's zoom is not reset by relayout.
            if (zoom == 1) {
                // re-center the image
                Drawable d = getDrawable();
                if (d == null
                        || d.getIntrinsicWidth() == 0
                        || d.getIntrinsicHeight() == 0) {
                    // With no image size the fit would divide by zero, so it is skipped.
                    return;
                }
                int imageWidth = d.getIntrinsicWidth();
                int imageHeight = d.getIntrinsicHeight();

                // Scale the image to fit the view.
                float scale = Math.min((float) viewWidth / (float) imageWidth, (float) viewHeight / (float) imageHeight);

                imageMatrix.setScale(scale, scale);

                // Calculate values for matrix translation.
                float redundantYSpace = (float) viewHeight - (scale * (float) imageHeight);
                float redundantXSpace = (float) viewWidth - (scale * (float) imageWidth);

                float marginY = redundantYSpace / (float) 2;
                float marginX = redundantXSpace / (float) 2;

                // Perform matrix translation.
                imageMatrix.postTranslate(marginX, marginY);

                // Get the content size based on this matrix math.
                contentWidth = viewWidth - (marginX * 2);
                contentHeight = viewHeight - (marginY * 2);

                setImageMatrix(imageMatrix);
            }

            translateWithinBounds();
        }
    }

    /**
     * Given a currentTranslation, a view dimension and a content dimension, if the content's dimension is smaller
     * than the view's, return the amount that the view needs to translate to keep the content inside the view's
     * bounds. If the content's dimension is bigger, we don't allow a translation past either edge, even if
     * there's visible space.
     *
     * @param currentTranslation The translation applied to the content
     * @param viewDimension The size of the view along this axis
     * @param contentDimension The size of the content along this axis
     * @return A translation value that can be immediately used in a Matrix operation. If no translation is needed,
     * will be zero.
     */
    float clampTranslation(float currentTranslation, float viewDimension, float contentDimension) {
        // Example: view 400 and content 600 allow translations from -200 to 0; a translation of 50
        // returns -50.
        float maxTranslation;
        float minTranslation;

        if (contentDimension <= viewDimension) {
            minTranslation = 0;
            maxTranslation = viewDimension - contentDimension;
        }
        else {
            minTranslation = viewDimension - contentDimension;
            maxTranslation = 0;
        }

        float translation = 0;

        if (currentTranslation < minTranslation) {
            translation = -currentTranslation + minTranslation;
        }
        else if (currentTranslation > maxTranslation) {
            translation = -currentTranslation + maxTranslation;
        }

        return translation;
    }

    /**
     * Returns delta unchanged when content exceeds the view; clampTranslation then trims any
     * overshoot.
     */
    float constrainDelta(float delta, float viewDimension, float contentDimension) {
        float newDelta;

        // if the content is the same size or smaller than the view, don't do translation
        if (contentDimension <= viewDimension) {
            newDelta = 0;
        }
        else {
            newDelta = delta;
        }

        return newDelta;
    }

}
