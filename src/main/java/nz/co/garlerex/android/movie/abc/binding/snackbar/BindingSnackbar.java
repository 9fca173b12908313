/*
 * Holds what SnackbarBindings needs to show a snackbar. A Builder from builder() collects the
 * required message and duration plus an optional action, and build() copies them into a new
 * instance.
 */
package nz.co.garlerex.android.movie.abc.binding.snackbar;

import android.view.View;

/**
 * What a view model wants shown as a snackbar: a message string resource, a Snackbar duration
 * and an optional action. Immutable; made through builder().
 */
public class BindingSnackbar
{
    private final int messageRes;
    private final int duration;
    private final int actionLabelRes;
    private final View.OnClickListener actionListener;

    /**
     * Fields are copied, so calling setAction on the same builder after build() does not change
     * the built object.
     */
    private BindingSnackbar(Builder builder)
    {
        this.messageRes = builder.messageRes;
        this.duration = builder.duration;
        this.actionLabelRes = builder.actionLabelRes;
        this.actionListener = builder.actionListener;
    }

    public static Builder builder(int messageRes, int duration)
    {
        return new Builder(messageRes, duration);
    }

    public int getMessageRes()
    {
        return messageRes;
    }

    public int getDuration()
    {
        return duration;
    }

    public int getActionLabelRes()
    {
        return actionLabelRes;
    }

    public View.OnClickListener getActionListener()
    {
        return actionListener;
    }

    /**
     * True only with a nonzero label resource and a listener; e.g. setAction(label, null) or no
     * setAction call gives false, and no action is shown.
     */
    public boolean hasAction()
    {
        return actionLabelRes != 0 && actionListener != null;
    }

    public static class Builder
    {
        private final int messageRes;
        private final int duration;
        /**
         * 0 until setAction runs, which hasAction reads as no action.
         */
        private int actionLabelRes;
        private View.OnClickListener actionListener;

        private Builder(int messageRes, int duration)
        {
            this.messageRes = messageRes;
            this.duration = duration;
        }

        /**
         * A second call overwrites the first label and listener; returns the builder for chaining.
         */
        public Builder setAction(int labelRes, View.OnClickListener listener)
        {
            this.actionLabelRes = labelRes;
            this.actionListener = listener;
            return this;
        }

        public BindingSnackbar build()
        {
            return new BindingSnackbar(this);
        }
    }
}
