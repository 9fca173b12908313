/*
 * The error text is kept in mErrorMessage and shown as the right compound drawable. Any change to
 * the text clears both. While an error is set, a touch inside the icon's area is consumed and
 * passes the message to the presenter that ErrorPresenterProvider.INSTANCE supplies, and other
 * touches behave as usual. The icon's area is measured from the right edge using the right
 * compound padding and the drawable's bounds.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.services.ErrorPresenterProvider;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

/**
 * An implementation of {@link AutoCompleteTextView} that shows an error icon as its right
 * compound drawable when an error message is set. Touching the icon shows the error message
 * through {@link IErrorPresenter#showError(CharSequence)}.
 */

public class ValidationAutoCompleteTextView extends AutoCompleteTextView {

    private CharSequence mErrorMessage;
    /**
     * Taken from the shared provider and asked again each time an error is shown.
     */
    private ErrorPresenterProvider mErrorPresenterProvider = ErrorPresenterProvider.INSTANCE;

    public ValidationAutoCompleteTextView(final Context context) {
        super(context);
    }

    public ValidationAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidationAutoCompleteTextView(final Context context, final AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error) {
        setError(error, null);
    }

    @Override
    public void setError(final CharSequence error, final Drawable errorIcon) {
        mErrorMessage = error;

        final Drawable errorDrawable;
        if (error == null) {
            errorDrawable = null;
        } else if (errorIcon != null) {
            errorDrawable = errorIcon;
        } else {
            // The default icon gets its intrinsic size as bounds, because setCompoundDrawables
            // draws a drawable only within the bounds it already has.
            errorDrawable = getContext().getResources().getDrawable(R.drawable.vector_error);
            errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        }
        // All other compound drawables are cleared; a null error removes the icon.
        setCompoundDrawables(null, null, errorDrawable, null);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean handled;

        if (mErrorMessage == null) {
            handled = super.onTouchEvent(event);
        } else if (errorDrawableContainsPoint(event.getX(), event.getY())) {
            // The presenter is called for every event in the icon area except ACTION_UP, such as
            // the down and each move, and all of these are consumed.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                getErrorPresenter().showError(mErrorMessage);
            }
            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Any text change, whether typed or set in code, removes the error.
        setError(null);
    }

    private boolean errorDrawableContainsPoint(final float x, final float y) {
        final Drawable errorDrawable = getCompoundDrawables()[2];

        if (errorDrawable == null) {
            return false;
        }

        // The icon starts at width minus the right compound padding: width 300 and padding 48 give
        // left 252, and a 24-pixel icon ends at 276.
        final int left = this.getWidth() - this.getCompoundPaddingRight();
        final int top = this.getCompoundPaddingTop();
        final int right = left + errorDrawable.getBounds().width();
        final int bottom = top + errorDrawable.getBounds().height();
        final Rect drawableBounds = new Rect(left, top, right, bottom);

        return drawableBounds.contains((int) x, (int) y);
    }

    public IErrorPresenter getErrorPresenter() {
        return mErrorPresenterProvider.getErrorPresenter();
    }
}
